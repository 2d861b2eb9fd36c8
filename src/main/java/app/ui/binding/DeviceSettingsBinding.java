/*
 * Binds a device settings layout whose root is not kept. bind looks up twelve required child ids
 * in a fixed order, keeps ten of them in final fields, and confirms the root is a ConstraintLayout
 * before building the binding. The first id not found ends binding with a NullPointerException
 * that names that id's resource, and no binding is returned. Because no root is stored and there
 * is no getRoot, callers must keep their own reference to the view they passed to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrotix.halo.R;

import androidx.viewbinding.ViewBindings;

public final class DeviceSettingsBinding {
  public final Button btnDisableAlexa;

  public final Button btnReboot;

  public final Button btnRemoveDevice;

  public final Button btnReset;

  public final LinearLayout llDisableAlexa;

  public final LinearLayout llFactoryReset;

  public final TextView tvAdminHint;

  public final TextView tvReset;

  public final TextView tvResources;

  public final TextView tvSetAdmin;

  /**
   * Takes only the ten kept views, in field order; the two views that bind checks and then drops
   * have no parameter.
   */
  public DeviceSettingsBinding(
      Button btnDisableAlexa, Button btnReboot, Button btnRemoveDevice,
      Button btnReset, LinearLayout llDisableAlexa,
      LinearLayout llFactoryReset, TextView tvAdminHint,
      TextView tvReset, TextView tvResources, TextView tvSetAdmin) {
    this.btnDisableAlexa = btnDisableAlexa;
    this.btnReboot = btnReboot;
    this.btnRemoveDevice = btnRemoveDevice;
    this.btnReset = btnReset;
    this.llDisableAlexa = llDisableAlexa;
    this.llFactoryReset = llFactoryReset;
    this.tvAdminHint = tvAdminHint;
    this.tvReset = tvReset;
    this.tvResources = tvResources;
    this.tvSetAdmin = tvSetAdmin;
  }

  /**
   * Each id is assigned before its lookup, so the labelled block can exit with the failing id
   * ready for the message.
   */
  public static DeviceSettingsBinding bind(View rootView) {
    int id;
    missingId: {
      // Only the first missing id is ever reported: if both btnReboot and tvReset are absent, the
      // break happens at btnReboot and tvReset is never searched.
      id = R.id.btnDisableAlexa;
      Button btnDisableAlexa = (Button) ViewBindings.findChildViewById(rootView, R.id.btnDisableAlexa);
      if (btnDisableAlexa == null) {
        break missingId;
      }

      id = R.id.btnReboot;
      Button btnReboot = (Button) ViewBindings.findChildViewById(rootView, R.id.btnReboot);
      if (btnReboot == null) {
        break missingId;
      }

      id = R.id.btnRemoveDevice;
      Button btnRemoveDevice = (Button) ViewBindings.findChildViewById(rootView, R.id.btnRemoveDevice);
      if (btnRemoveDevice == null) {
        break missingId;
      }

      id = R.id.btnReset;
      Button btnReset = (Button) ViewBindings.findChildViewById(rootView, R.id.btnReset);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.llDisableAlexa;
      LinearLayout llDisableAlexa = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llDisableAlexa);
      if (llDisableAlexa == null) {
        break missingId;
      }

      id = R.id.llFactoryReset;
      LinearLayout llFactoryReset = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llFactoryReset);
      if (llFactoryReset == null) {
        break missingId;
      }

      id = R.id.tvAdminHint;
      TextView tvAdminHint = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvAdminHint);
      if (tvAdminHint == null) {
        break missingId;
      }

      // tvDisableAlexa and tvRemoveHint must exist for binding to succeed, though neither is
      // stored.
      id = R.id.tvDisableAlexa;
      TextView tvDisableAlexa = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvDisableAlexa);
      if (tvDisableAlexa == null) {
        break missingId;
      }

      id = R.id.tvRemoveHint;
      TextView tvRemoveHint = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvRemoveHint);
      if (tvRemoveHint == null) {
        break missingId;
      }

      id = R.id.tvReset;
      TextView tvReset = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvReset);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tvResources;
      TextView tvResources = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvResources);
      if (tvResources == null) {
        break missingId;
      }

      id = R.id.tvSetAdmin;
      TextView tvSetAdmin = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvSetAdmin);
      if (tvSetAdmin == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout even though it is not kept.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      // The cast above throws ClassCastException for any other root type, and it runs only after
      // all twelve lookups have succeeded.
      return new DeviceSettingsBinding(btnDisableAlexa, btnReboot,
          btnRemoveDevice, btnReset, llDisableAlexa, llFactoryReset, tvAdminHint, tvReset,
          tvResources, tvSetAdmin);
    }
    // id still holds the id of the failed lookup, set just before that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
