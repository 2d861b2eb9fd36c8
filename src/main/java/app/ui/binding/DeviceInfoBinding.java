/*
 * Binds a layout showing a device name and an IP address to its two text views. bind looks up both
 * by ID in order and throws a NullPointerException naming the first one that is missing. The root
 * must also be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrotix.halo.R;

import androidx.viewbinding.ViewBindings;

public final class DeviceInfoBinding {
  public final TextView deviceName;

  public final TextView ipAddress;

  public DeviceInfoBinding(TextView deviceName, TextView ipAddress) {
    this.deviceName = deviceName;
    this.ipAddress = ipAddress;
  }

  public static DeviceInfoBinding bind(View rootView) {
    // Each lookup records its ID so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.tvDeviceName;
      // The cast throws ClassCastException if the view under this ID is not a TextView; a null
      // result passes the cast and is caught by the check below.
      TextView deviceName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.tvIpAddress;
      TextView ipAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ipAddress == null) {
        break missingId;
      }

      // Fails if the root view has an unexpected type.
      ConstraintLayout root = (ConstraintLayout) rootView;
      return new DeviceInfoBinding(deviceName, ipAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
