/*
 * Binds a form layout under a LinearLayout root: a network-name input, a password input, an update
 * button, a toolbar and an error TextView. The static bind method looks up the five IDs in order
 * and leaves the labeled block on the first missing one, throwing a NullPointerException that
 * names it. Only after every lookup passes does it cast the root and build the object through the
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.MaterialToolbar;
import com.pelrotix.halo.R;
import com.pelrotix.halo.ui.views.RoundedInputView;

public final class CredentialsBinding {
  @NonNull
  public final Button updateButton;

  @NonNull
  public final RoundedInputView networkNameInput;

  @NonNull
  public final RoundedInputView passwordInput;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView incorrectPasswordText;

  public CredentialsBinding(@NonNull Button updateButton,
      @NonNull RoundedInputView networkNameInput, @NonNull RoundedInputView passwordInput,
      @NonNull MaterialToolbar toolbar, @NonNull TextView incorrectPasswordText) {
    this.updateButton = updateButton;
    this.networkNameInput = networkNameInput;
    this.passwordInput = passwordInput;
    this.toolbar = toolbar;
    this.incorrectPasswordText = incorrectPasswordText;
  }

  /**
   * The root must contain all five IDs in its subtree. If rivPassword were absent, id would still
   * hold R.id.rivPassword at the break and the message would name that entry, while the toolbar
   * and error-text IDs would never be checked.
   */
  public static CredentialsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnUpdate;
      Button btnUpdate = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      // A view under this ID of a class other than RoundedInputView makes the cast throw
      // ClassCastException instead of the missing-view error.
      id = R.id.rivNetworkName;
      RoundedInputView rivNetworkName = (RoundedInputView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rivNetworkName == null) {
        break missingId;
      }

      id = R.id.rivPassword;
      RoundedInputView rivPassword = (RoundedInputView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rivPassword == null) {
        break missingId;
      }

      id = R.id.tbSsidSettings;
      MaterialToolbar tbSsidSettings = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tbSsidSettings == null) {
        break missingId;
      }

      id = R.id.tvIncorrectPassword;
      TextView tvIncorrectPassword = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvIncorrectPassword == null) {
        break missingId;
      }

      // The root view must be a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;
      // The arguments follow the constructor's parameter order: button, the two inputs, toolbar,
      // then error text. The two RoundedInputView arguments share a type, so swapping them would
      // compile but cross the fields.
      return new CredentialsBinding(btnUpdate, rivNetworkName, rivPassword, tbSsidSettings, tvIncorrectPassword);
    }
    // Reached only through a break, with id holding the ID that failed. getResourceName gives its
    // package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
