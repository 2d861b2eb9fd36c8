/*
 * Binds a network details screen. bind checks twenty child IDs in a fixed order and keeps only the
 * toolbar and the three text views for security, connection state and SSID. The other views, such
 * as the action icons and their labels, must still exist for bind to succeed. A missing ID ends
 * the checks with a NullPointerException that names it, and the root is cast to ConstraintLayout
 * only after all checks pass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.pelrotix.halo.R;

/**
 * Only four references are kept after bind. The frequency and signal strength value views, for
 * instance, are checked but cannot be reached through this holder.
 */
public final class NetworkDetailsBinding {

  public final MaterialToolbar tbHubNetworkDetails;

  public final TextView tvDetailsSecurityValue;

  public final TextView tvNetworkDetailsConnectionState;

  public final TextView tvNetworkDetailsSSID;

  /**
   * Stores the four references without null checks. The three TextView parameters share a type, so
   * the order of the call in bind must match this list.
   */
  public NetworkDetailsBinding(MaterialToolbar tbHubNetworkDetails,
      TextView tvDetailsSecurityValue, TextView tvNetworkDetailsConnectionState,
      TextView tvNetworkDetailsSSID) {
    this.tbHubNetworkDetails = tbHubNetworkDetails;
    this.tvDetailsSecurityValue = tvDetailsSecurityValue;
    this.tvNetworkDetailsConnectionState = tvNetworkDetailsConnectionState;
    this.tvNetworkDetailsSSID = tvNetworkDetailsSSID;
  }

  /**
   * Returns a populated holder or throws, and never returns null. rootView must contain every ID
   * below and must also be a ConstraintLayout.
   */
  public static NetworkDetailsBinding bind(View rootView) {
    // id is kept outside the labeled block so that the error path can still read which lookup
    // failed.
    int id;
    missingId: {
      // cardView is checked first, so when several IDs are missing the message names the earliest
      // one in this sequence, such as cardView before tvDetailsShare.
      id = R.id.cardView;
      CardView cardView = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ivDetailsDisconnect;
      ImageView ivDetailsDisconnect = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivDetailsDisconnect == null) {
        break missingId;
      }

      id = R.id.ivDetailsForget;
      ImageView ivDetailsForget = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivDetailsForget == null) {
        break missingId;
      }

      id = R.id.ivDetailsShare;
      ImageView ivDetailsShare = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivDetailsShare == null) {
        break missingId;
      }

      id = R.id.ivNetworkDetailsWifiLogo;
      ImageView ivNetworkDetailsWifiLogo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivNetworkDetailsWifiLogo == null) {
        break missingId;
      }

      id = R.id.llNetworkDetailsAdvancedOptions;
      LinearLayout llNetworkDetailsAdvancedOptions = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llNetworkDetailsAdvancedOptions == null) {
        break missingId;
      }

      // The toolbar is one of the four views kept, while the icons and labels checked around it
      // are dropped once they are confirmed present.
      id = R.id.tbHubNetworkDetails;
      MaterialToolbar tbHubNetworkDetails = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tbHubNetworkDetails == null) {
        break missingId;
      }

      id = R.id.tvDetailsDisconnect;
      TextView tvDetailsDisconnect = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsDisconnect == null) {
        break missingId;
      }

      id = R.id.tvDetailsForget;
      TextView tvDetailsForget = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsForget == null) {
        break missingId;
      }

      // The frequency, security and signal strength header and value pairs are all required, but
      // only tvDetailsSecurityValue is passed on to the constructor.
      id = R.id.tvDetailsFrequencyHeader;
      TextView tvDetailsFrequencyHeader = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsFrequencyHeader == null) {
        break missingId;
      }

      id = R.id.tvDetailsFrequencyValue;
      TextView tvDetailsFrequencyValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsFrequencyValue == null) {
        break missingId;
      }

      id = R.id.tvDetailsSecurityHeader;
      TextView tvDetailsSecurityHeader = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsSecurityHeader == null) {
        break missingId;
      }

      id = R.id.tvDetailsSecurityValue;
      TextView tvDetailsSecurityValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsSecurityValue == null) {
        break missingId;
      }

      id = R.id.tvDetailsShare;
      TextView tvDetailsShare = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsShare == null) {
        break missingId;
      }

      id = R.id.tvDetailsSignalStrengthHeader;
      TextView tvDetailsSignalStrengthHeader = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsSignalStrengthHeader == null) {
        break missingId;
      }

      id = R.id.tvDetailsSignalStrengthValue;
      TextView tvDetailsSignalStrengthValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsSignalStrengthValue == null) {
        break missingId;
      }

      id = R.id.tvNetworkDetailsAdancedValue;
      TextView tvNetworkDetailsAdancedValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkDetailsAdancedValue == null) {
        break missingId;
      }

      id = R.id.tvNetworkDetailsAdvanced;
      TextView tvNetworkDetailsAdvanced = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkDetailsAdvanced == null) {
        break missingId;
      }

      id = R.id.tvNetworkDetailsConnectionState;
      TextView tvNetworkDetailsConnectionState = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkDetailsConnectionState == null) {
        break missingId;
      }

      id = R.id.tvNetworkDetailsSSID;
      TextView tvNetworkDetailsSSID = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkDetailsSSID == null) {
        break missingId;
      }

      // This cast comes after all twenty lookups. A root of the wrong type whose children are all
      // present therefore fails here with ClassCastException rather than with the missing-view
      // error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      return new NetworkDetailsBinding(tbHubNetworkDetails, tvDetailsSecurityValue,
          tvNetworkDetailsConnectionState, tvNetworkDetailsSSID);
    }
    // Turns the failed ID into its resource name for the message. For example, if only
    // ivDetailsShare is absent, the first three lookups pass and id is R.id.ivDetailsShare.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
