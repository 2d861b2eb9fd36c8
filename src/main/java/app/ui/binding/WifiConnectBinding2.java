/*
 * Binds a Wi-Fi connection screen: scan button, progress indicator, network list, toolbar, two
 * text views and a nested Wi-Fi status binding. bind checks twelve child IDs in a fixed order,
 * casts each to its widget type, and throws a NullPointerException naming the first one absent.
 * The wifiStatus child is handed to WifiStatusBinding.bind, so that nested layout's own
 * requirements apply too. The root must be a ConstraintLayout before the binding is built.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.pelrotix.halo.R;

import androidx.viewbinding.ViewBindings;

public final class WifiConnectBinding2 {
  public final Button scanButton;

  public final LinearProgressIndicator progressIndicator;

  public final RecyclerView wifiList;

  public final MaterialToolbar toolbar;

  public final TextView addNetworkText;

  public final TextView searchingText;

  /**
   * The nested binding for the included status layout, built by WifiStatusBinding.bind rather than
   * kept as a plain view.
   */
  public final WifiStatusBinding wifiStatus;

  /**
   * Assigns the seven arguments with no checks; bind is what ensures they are non-null.
   */
  public WifiConnectBinding2(Button scanButton, LinearProgressIndicator progressIndicator,
      RecyclerView wifiList, MaterialToolbar toolbar, TextView addNetworkText,
      TextView searchingText, WifiStatusBinding wifiStatus) {
    this.scanButton = scanButton;
    this.progressIndicator = progressIndicator;
    this.wifiList = wifiList;
    this.toolbar = toolbar;
    this.addNetworkText = addNetworkText;
    this.searchingText = searchingText;
    this.wifiStatus = wifiStatus;
  }

  public static WifiConnectBinding2 bind(View rootView) {
    // Each lookup records its ID so a missing view can be reported by resource name.
    int id;
    // Breaking out leaves id at the lookup that failed. For example, with deviceAlertSwitch
    // absent, id is R.id.deviceAlertSwitch and the later lookups never run.
    missingId: {
      id = R.id.btnHelpWithWifiSetup;
      Button btnHelpWithWifiSetup = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnHelpWithWifiSetup == null) {
        break missingId;
      }

      id = R.id.btnScanForOtherNetworks;
      Button scanButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.clWifiRecords;
      ConstraintLayout clWifiRecords = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clWifiRecords == null) {
        break missingId;
      }

      id = R.id.deviceAlertSwitch;
      SwitchMaterial deviceAlertSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (deviceAlertSwitch == null) {
        break missingId;
      }

      id = R.id.linearProgressIndicator;
      LinearProgressIndicator progressIndicator = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.rvTravWifiList;
      RecyclerView wifiList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (wifiList == null) {
        break missingId;
      }

      id = R.id.tbTravConnectWifi;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAddNetwork;
      TextView addNetworkText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addNetworkText == null) {
        break missingId;
      }

      id = R.id.tvSearchingForWiFi;
      TextView searchingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (searchingText == null) {
        break missingId;
      }

      id = R.id.tvUseWifi;
      TextView tvUseWifi = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUseWifi == null) {
        break missingId;
      }

      // Looked up as a plain View, so any widget type under this ID satisfies the check.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.wifiStatus;
      // Kept as a plain View here; it is checked for null before the nested bind so that bind
      // never receives null.
      View wifiStatus = ViewBindings.findChildViewById(rootView, id);
      if (wifiStatus == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates out of this method as is, without passing
      // through the message built below.
      WifiStatusBinding binding_wifiStatus = WifiStatusBinding.bind(wifiStatus);

      // Fails if the root view has an unexpected type.
      ConstraintLayout root = (ConstraintLayout) rootView;
      return new WifiConnectBinding2(scanButton, progressIndicator, wifiList, toolbar,
          addNetworkText, searchingText, binding_wifiStatus);
    }
    // getResourceName gives the package:type/name form of id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
