/*
 * Binds a Wi-Fi password entry screen. bind checks six child IDs in order and keeps the two
 * buttons, the password input and the toolbar. The advanced-options layout and its label only need
 * to be present. The first missing ID aborts the search with a NullPointerException that names it.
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

public final class WifiPasswordBinding {

  public final MaterialButton btnCancelPassword;

  public final MaterialButton btnSavePassword;

  public final RoundedInputView rivPassword;

  public final MaterialToolbar tbHubWifiPassword;

  /**
   * Stores the four references unchecked. The two MaterialButton parameters share a type, so
   * cancel must come before save exactly as bind passes them.
   */
  public WifiPasswordBinding(MaterialButton btnCancelPassword, MaterialButton btnSavePassword,
      RoundedInputView rivPassword, MaterialToolbar tbHubWifiPassword) {
    this.btnCancelPassword = btnCancelPassword;
    this.btnSavePassword = btnSavePassword;
    this.rivPassword = rivPassword;
    this.tbHubWifiPassword = tbHubWifiPassword;
  }

  /**
   * Needs rootView to contain all six IDs and to be a ConstraintLayout. The cast comes after every
   * lookup, so the missing-view error takes precedence over a wrong root type.
   */
  public static WifiPasswordBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnCancelPassword;
      MaterialButton btnCancelPassword = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnCancelPassword == null) {
        break missingId;
      }

      id = R.id.btnSavePassword;
      MaterialButton btnSavePassword = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnSavePassword == null) {
        break missingId;
      }

      // This layout is checked for presence only and is not passed to the constructor.
      id = R.id.llEnterWifiPasswordAdvancedOptions;
      LinearLayout llEnterWifiPasswordAdvancedOptions = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llEnterWifiPasswordAdvancedOptions == null) {
        break missingId;
      }

      id = R.id.rivPassword;
      RoundedInputView rivPassword = (RoundedInputView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rivPassword == null) {
        break missingId;
      }

      id = R.id.tbHubWifiPassword;
      MaterialToolbar tbHubWifiPassword = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tbHubWifiPassword == null) {
        break missingId;
      }

      // tvEnterWifiAdvanced must exist as well, though, like the layout above, it is not kept in
      // the holder.
      id = R.id.tvEnterWifiAdvanced;
      TextView tvEnterWifiAdvanced = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvEnterWifiAdvanced == null) {
        break missingId;
      }

      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      return new WifiPasswordBinding(btnCancelPassword, btnSavePassword, rivPassword,
          tbHubWifiPassword);
    }
    // id is the last ID assigned before the break. If only the toolbar is missing, the four
    // earlier lookups pass and the message names tbHubWifiPassword.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
