/*
 * Binds a Wi-Fi details screen: an internet-source row and its value text, a connected-devices
 * list with its count text, and a toolbar. bind looks up twelve IDs in order and stops at the
 * first one absent, throwing a NullPointerException that names it. When all are found, it casts
 * the root to ConstraintLayout and passes five of the found views to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.pelrotix.halo.R;

public final class WifiDetailsBinding {
  @NonNull
  public final ConstraintLayout internetSourceLayout;

  @NonNull
  public final RecyclerView devicesList;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView devicesConnectedText;

  @NonNull
  public final TextView internetSourceValueText;

  /**
   * Parameter order is layout, list, toolbar, then the two TextViews. Those two share a type and
   * sit next to each other, so swapping them would compile but cross the count and source-value
   * fields.
   */
  public WifiDetailsBinding(@NonNull ConstraintLayout internetSourceLayout,
      @NonNull RecyclerView devicesList,
      @NonNull MaterialToolbar toolbar, @NonNull TextView devicesConnectedText,
      @NonNull TextView internetSourceValueText) {
    this.internetSourceLayout = internetSourceLayout;
    this.devicesList = devicesList;
    this.toolbar = toolbar;
    this.devicesConnectedText = devicesConnectedText;
    this.internetSourceValueText = internetSourceValueText;
  }

  /**
   * The root must hold every one of the twelve IDs below in its subtree, since each null lookup
   * breaks out of the block. For example, a layout without tvWifiBand passes eleven checks and
   * then fails with a message naming that ID.
   */
  public static WifiDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clInternetSource;
      ConstraintLayout clInternetSource = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clInternetSource == null) {
        break missingId;
      }

      // From here, several lookups only confirm that a view exists and is of the cast type.
      // Removing one of them from the layout still makes bind throw.
      id = R.id.clWifiRecords;
      ConstraintLayout clWifiRecords = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clWifiRecords == null) {
        break missingId;
      }

      id = R.id.ivHubRightArrow;
      ImageView ivHubRightArrow = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivHubRightArrow == null) {
        break missingId;
      }

      // This RecyclerView becomes the devicesList field.
      id = R.id.rvConnectedDeviceList;
      RecyclerView rvConnectedDeviceList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvConnectedDeviceList == null) {
        break missingId;
      }

      id = R.id.tbSsidDetails;
      MaterialToolbar tbSsidDetails = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tbSsidDetails == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.tvDevicesConnected;
      TextView tvDevicesConnected = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvDevicesConnected == null) {
        break missingId;
      }

      id = R.id.tvInternetSourceValue;
      TextView tvInternetSourceValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvInternetSourceValue == null) {
        break missingId;
      }

      // The lookups run in a fixed order, so when several of these trailing IDs are missing, only
      // the first one in this order appears in the message.
      id = R.id.tvSSIDHeader;
      TextView tvSSIDHeader = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvSSIDHeader == null) {
        break missingId;
      }

      id = R.id.tvSearchingForWiFi;
      TextView tvSearchingForWiFi = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvSearchingForWiFi == null) {
        break missingId;
      }

      id = R.id.tvWifiBand;
      TextView tvWifiBand = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvWifiBand == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;
      // Five of the found views reach the constructor in its parameter order: clInternetSource,
      // rvConnectedDeviceList, tbSsidDetails, tvDevicesConnected and tvInternetSourceValue.
      return new WifiDetailsBinding(clInternetSource, rvConnectedDeviceList, tbSsidDetails, tvDevicesConnected, tvInternetSourceValue);
    }
    // Reached only after a break. id holds the ID that failed, and getResourceName turns it into
    // its package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
