/*
 * Binds a Wi‑Fi status row: bind checks four child ids in order, keeps three of those views plus
 * the root ConstraintLayout, and throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrotix.halo.R;

public final class WifiStatusBinding {
  public final ImageView wifiSecurityIcon;

  public final TextView wifiSsidText;

  public final TextView wifiStatusValueText;

  public final ConstraintLayout rootLayout;

  /**
   * The root comes last in this parameter list, so bind passes the cast view as the final
   * argument.
   */
  public WifiStatusBinding(ImageView wifiSecurityIcon, TextView wifiSsidText,
      TextView wifiStatusValueText, ConstraintLayout rootLayout) {
    this.wifiSecurityIcon = wifiSecurityIcon;
    this.wifiSsidText = wifiSsidText;
    this.wifiStatusValueText = wifiStatusValueText;
    this.rootLayout = rootLayout;
  }

  public static WifiStatusBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.ivWifiStatusSecurity;
      ImageView wifiSecurityIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (wifiSecurityIcon == null) {
        break missingId;
      }

      // Required for bind to succeed, yet no field holds it.
      id = R.id.ivWifiStatusSymbol;
      ImageView ivWifiStatusSymbol = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (ivWifiStatusSymbol == null) {
        break missingId;
      }

      id = R.id.tvWifiStatusSSID;
      TextView wifiSsidText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (wifiSsidText == null) {
        break missingId;
      }

      id = R.id.tvWifiStatusValue;
      TextView wifiStatusValueText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (wifiStatusValueText == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a ConstraintLayout.
      return new WifiStatusBinding(wifiSecurityIcon, wifiSsidText, wifiStatusValueText, (ConstraintLayout) view);
    }
    // Example: if only tvWifiStatusValue is missing, the first three lookups pass, id still holds
    // that view's id, and its resource name ends the message.
    String name = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
