/*
 * Binds the add-network form: cancel and save buttons, network name and password inputs,
 * hidden-network and security selectors, and its toolbar. bind looks up thirteen child IDs in a
 * fixed order and casts each to its expected widget type. All thirteen must exist before the
 * binding is built, and the first one absent, in that order, is named in a NullPointerException.
 * The constructor stores the seven exposed views as final fields and does no checks of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.pelrotix.halo.R;
import com.pelrotix.halo.ui.views.RoundedInputView;
import com.pelrotix.halo.ui.views.RoundedSelectView;

import androidx.viewbinding.ViewBindings;

public final class NetworkAddBinding {
  public final Button cancelButton;

  public final Button saveButton;

  public final RoundedInputView networkNameInput;

  public final RoundedInputView passwordInput;

  public final RoundedSelectView hiddenNetworkSelect;

  public final RoundedSelectView securitySelect;

  public final MaterialToolbar toolbar;

  /**
   * Performs no checks; bind is the path that guarantees every argument is non-null.
   */
  public NetworkAddBinding(Button cancelButton, Button saveButton,
      RoundedInputView networkNameInput, RoundedInputView passwordInput,
      RoundedSelectView hiddenNetworkSelect, RoundedSelectView securitySelect,
      MaterialToolbar toolbar) {
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.networkNameInput = networkNameInput;
    this.passwordInput = passwordInput;
    this.hiddenNetworkSelect = hiddenNetworkSelect;
    this.securitySelect = securitySelect;
    this.toolbar = toolbar;
  }

  public static NetworkAddBinding bind(View rootView) {
    // Each lookup records its ID so a missing view can be reported by resource name.
    int id;
    // Reaching the end of this block means all thirteen lookups succeeded. Any break skips the
    // return and falls through to the throw, with id still set to the lookup that failed.
    missingId: {
      id = R.id.btnCancelNetwork;
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btnSaveNetwork;
      Button saveButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.ivInfoSection;
      ImageView ivInfoSection = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivInfoSection == null) {
        break missingId;
      }

      id = R.id.llAddNetworkAdvancedOptions;
      LinearLayout llAddNetworkAdvancedOptions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAddNetworkAdvancedOptions == null) {
        break missingId;
      }

      id = R.id.rivNetworkName;
      // RoundedInputView is a custom view; the cast throws ClassCastException if the layout places
      // a different view type under this ID.
      RoundedInputView networkNameInput = (RoundedInputView) ViewBindings.findChildViewById(rootView, id);
      if (networkNameInput == null) {
        break missingId;
      }

      id = R.id.rivPassword;
      RoundedInputView passwordInput = (RoundedInputView) ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.rsvHiddenNetwork;
      RoundedSelectView hiddenNetworkSelect = (RoundedSelectView) ViewBindings.findChildViewById(rootView, id);
      if (hiddenNetworkSelect == null) {
        break missingId;
      }

      id = R.id.rsvSecurity;
      RoundedSelectView securitySelect = (RoundedSelectView) ViewBindings.findChildViewById(rootView, id);
      if (securitySelect == null) {
        break missingId;
      }

      // The toolbar lookup comes after the inputs, so when both an input and the toolbar are
      // missing, only the input is reported.
      id = R.id.tbTravAddNetwork;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAddNetworkAdvanced;
      TextView tvAddNetworkAdvanced = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddNetworkAdvanced == null) {
        break missingId;
      }

      id = R.id.tvInfoSection1;
      TextView tvInfoSection1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInfoSection1 == null) {
        break missingId;
      }

      id = R.id.tvInfoSection2;
      TextView tvInfoSection2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInfoSection2 == null) {
        break missingId;
      }

      id = R.id.tvInfoSection3;
      TextView tvInfoSection3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInfoSection3 == null) {
        break missingId;
      }

      // Fails if the root view has an unexpected type.
      ConstraintLayout root = (ConstraintLayout) rootView;
      return new NetworkAddBinding(cancelButton, saveButton, networkNameInput, passwordInput,
          hiddenNetworkSelect, securitySelect, toolbar);
    }
    // For example, if tvInfoSection2 is absent, id equals R.id.tvInfoSection2 here and the message
    // ends with that ID's package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
