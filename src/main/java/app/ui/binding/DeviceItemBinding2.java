/*
 * Wraps one device row layout. bind walks a fixed list of ten child ids in order, stops at the
 * first one that is absent, and otherwise hands the root and seven child views to the constructor.
 * Each lookup only records its id and breaks out of a labeled block, so one shared failure path
 * after the block builds the error. The result implements ViewBinding, so getRoot gives callers
 * the row's ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrotix.halo.R;

public final class DeviceItemBinding2 implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootLayout;

  /**
   * Held as a plain View, so its lookup in bind accepts any view class without a cast.
   */
  public final View deviceDisabledIcon;

  public final ImageView deviceIcon;

  public final ImageView noResponseIcon;

  public final TextView deviceNameText;

  public final TextView deviceParam1Text;

  public final TextView deviceParam2Text;

  public final TextView deviceParam3Text;

  public DeviceItemBinding2(ConstraintLayout rootLayout, View deviceDisabledIcon,
      ImageView deviceIcon, ImageView noResponseIcon, TextView deviceNameText,
      TextView deviceParam1Text, TextView deviceParam2Text, TextView deviceParam3Text) {
    this.rootLayout = rootLayout;
    this.deviceDisabledIcon = deviceDisabledIcon;
    this.deviceIcon = deviceIcon;
    this.noResponseIcon = noResponseIcon;
    this.deviceNameText = deviceNameText;
    this.deviceParam1Text = deviceParam1Text;
    this.deviceParam2Text = deviceParam2Text;
    this.deviceParam3Text = deviceParam3Text;
  }

  @Override
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, after its cast to ConstraintLayout.
    return rootLayout;
  }

  public static DeviceItemBinding2 bind(View view) {
    // id always holds the id of the lookup in progress, so when a break leaves the block it names
    // the view that was missing.
    int id;
    missingId: {
      // Serves only as a required check: bind fails without this view, yet the binding keeps no
      // field for it; the same holds for ivUpdateNotification and tvDeviceStatus.
      id = R.id.ivAlert;
      ImageView ivAlert = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (ivAlert == null) {
        break missingId;
      }

      id = R.id.ivDeviceDisabled;
      View deviceDisabledIcon = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (deviceDisabledIcon == null) {
        break missingId;
      }

      id = R.id.ivDeviceIcon;
      ImageView deviceIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.ivNoResponse;
      ImageView noResponseIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (noResponseIcon == null) {
        break missingId;
      }

      id = R.id.ivUpdateNotification;
      ImageView ivUpdateNotification = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (ivUpdateNotification == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView deviceNameText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (deviceNameText == null) {
        break missingId;
      }

      id = R.id.tvDeviceParam1Value;
      TextView deviceParam1Text = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (deviceParam1Text == null) {
        break missingId;
      }

      id = R.id.tvDeviceParam2Value;
      TextView deviceParam2Text = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (deviceParam2Text == null) {
        break missingId;
      }

      id = R.id.tvDeviceParam3Value;
      TextView deviceParam3Text = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (deviceParam3Text == null) {
        break missingId;
      }

      id = R.id.tvDeviceStatus;
      TextView tvDeviceStatus = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (tvDeviceStatus == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if view is not a ConstraintLayout. Arguments must
      // follow the constructor's parameter order; several share a type, so a swap would still
      // compile.
      return new DeviceItemBinding2((ConstraintLayout) view, deviceDisabledIcon, deviceIcon, noResponseIcon, deviceNameText, deviceParam1Text, deviceParam2Text, deviceParam3Text);
    }
    // Reached only through a break. Example: if tvDeviceParam2Value is absent, id equals
    // R.id.tvDeviceParam2Value here, the message ends with that view's resource name, and the
    // later ids are never looked up.
    String name = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
