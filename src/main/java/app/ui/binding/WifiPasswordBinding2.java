/*
 * Binds a password entry layout whose root is not kept. bind checks six required child ids in
 * order, keeps the two buttons, the password input and the toolbar, and confirms the root is a
 * ConstraintLayout. The first missing id ends binding with a NullPointerException naming its
 * resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.pelrotix.halo.R;
import com.pelrotix.halo.ui.views.RoundedInputView;

import androidx.viewbinding.ViewBindings;

public final class WifiPasswordBinding2 {
  public final MaterialButton btnCancelPassword;

  public final MaterialButton btnSavePassword;

  public final RoundedInputView rivPassword;

  public final MaterialToolbar tbTravWifiPassword;

  /**
   * Takes only the four kept views; there is no root parameter, so the binding cannot return its
   * root.
   */
  public WifiPasswordBinding2(
      MaterialButton btnCancelPassword, MaterialButton btnSavePassword,
      RoundedInputView rivPassword, MaterialToolbar tbTravWifiPassword) {
    this.btnCancelPassword = btnCancelPassword;
    this.btnSavePassword = btnSavePassword;
    this.rivPassword = rivPassword;
    this.tbTravWifiPassword = tbTravWifiPassword;
  }

  public static WifiPasswordBinding2 bind(View rootView) {
    int id;
    missingId: {
      // If btnCancelPassword is present but btnSavePassword is missing, the break leaves id at
      // R.id.btnSavePassword and the message names that resource.
      id = R.id.btnCancelPassword;
      MaterialButton btnCancelPassword = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.btnCancelPassword);
      if (btnCancelPassword == null) {
        break missingId;
      }

      id = R.id.btnSavePassword;
      MaterialButton btnSavePassword = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.btnSavePassword);
      if (btnSavePassword == null) {
        break missingId;
      }

      // llEnterWifiPasswordAdvancedOptions and tvEnterWifiAdvanced must be present for binding to
      // succeed, though neither is passed to the constructor.
      id = R.id.llEnterWifiPasswordAdvancedOptions;
      LinearLayout llEnterWifiPasswordAdvancedOptions =
          (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llEnterWifiPasswordAdvancedOptions);
      if (llEnterWifiPasswordAdvancedOptions == null) {
        break missingId;
      }

      id = R.id.rivPassword;
      RoundedInputView rivPassword = (RoundedInputView) ViewBindings.findChildViewById(rootView, R.id.rivPassword);
      if (rivPassword == null) {
        break missingId;
      }

      id = R.id.tbTravWifiPassword;
      MaterialToolbar tbTravWifiPassword = (MaterialToolbar) ViewBindings.findChildViewById(rootView, R.id.tbTravWifiPassword);
      if (tbTravWifiPassword == null) {
        break missingId;
      }

      id = R.id.tvEnterWifiAdvanced;
      TextView tvEnterWifiAdvanced = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvEnterWifiAdvanced);
      if (tvEnterWifiAdvanced == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout even though it is not kept.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      // The cast above runs only after all six lookups succeed, so a wrong root type raises
      // ClassCastException rather than the missing-view error.
      return new WifiPasswordBinding2(btnCancelPassword, btnSavePassword,
          rivPassword, tbTravWifiPassword);
    }
    // id always holds the id whose lookup failed, since it is set just before each lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
