/*
 * Binds a modem details screen. bind looks up a child LinearLayout, a toolbar and twelve text
 * views under the given root, in a fixed order, and builds a holder that exposes all fourteen. The
 * first absent id stops the walk and is reported by resource name in a NullPointerException. The
 * root itself is only checked by a cast to LinearLayout and is not kept.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.pelrotix.halo.R;

public final class ModemDetailsBinding {
  /**
   * A LinearLayout found below the root, kept apart from the root view that was passed to bind.
   */
  public final LinearLayout modemDetailsLayout;

  public final MaterialToolbar firmwareToolbar;

  public final TextView apnText;

  public final TextView bootloaderHeaderText;

  public final TextView bootloaderVersionText;

  public final TextView currentOsText;

  public final TextView firmwareHeaderText;

  public final TextView iccidText;

  public final TextView imeiText;

  public final TextView imsiText;

  public final TextView imsiHeaderText;

  public final TextView mfHeaderText;

  public final TextView modemFirmwareText;

  public final TextView providerText;

  /**
   * Fourteen parameters, twelve of them TextView; the argument order in bind must match this list
   * exactly, or texts land in the wrong fields without a compile error.
   */
  public ModemDetailsBinding(
      LinearLayout modemDetailsLayout,
      MaterialToolbar firmwareToolbar,
      TextView apnText,
      TextView bootloaderHeaderText,
      TextView bootloaderVersionText,
      TextView currentOsText,
      TextView firmwareHeaderText,
      TextView iccidText,
      TextView imeiText,
      TextView imsiText,
      TextView imsiHeaderText,
      TextView mfHeaderText,
      TextView modemFirmwareText,
      TextView providerText) {
    this.modemDetailsLayout = modemDetailsLayout;
    this.firmwareToolbar = firmwareToolbar;
    this.apnText = apnText;
    this.bootloaderHeaderText = bootloaderHeaderText;
    this.bootloaderVersionText = bootloaderVersionText;
    this.currentOsText = currentOsText;
    this.firmwareHeaderText = firmwareHeaderText;
    this.iccidText = iccidText;
    this.imeiText = imeiText;
    this.imsiText = imsiText;
    this.imsiHeaderText = imsiHeaderText;
    this.mfHeaderText = mfHeaderText;
    this.modemFirmwareText = modemFirmwareText;
    this.providerText = providerText;
  }

  public static ModemDetailsBinding bind(View view) {
    // Holds the id of the current lookup so the failure path after the block can name it.
    int id;
    missingId: {
      // Each step below sets id, looks the view up and breaks out on null; no later lookup runs
      // after a break.
      id = R.id.llModemDetails;
      LinearLayout modemDetailsLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (modemDetailsLayout == null) {
        break missingId;
      }

      id = R.id.tbFirmwareDetails;
      MaterialToolbar firmwareToolbar = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (firmwareToolbar == null) {
        break missingId;
      }

      id = R.id.tvAPN;
      TextView apnText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (apnText == null) {
        break missingId;
      }

      id = R.id.tvBootloaderHeader;
      TextView bootloaderHeaderText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (bootloaderHeaderText == null) {
        break missingId;
      }

      id = R.id.tvBootloaderVer;
      TextView bootloaderVersionText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (bootloaderVersionText == null) {
        break missingId;
      }

      id = R.id.tvCurrentOS;
      TextView currentOsText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (currentOsText == null) {
        break missingId;
      }

      id = R.id.tvFirmwareHeader;
      TextView firmwareHeaderText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (firmwareHeaderText == null) {
        break missingId;
      }

      id = R.id.tvICCID;
      TextView iccidText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (iccidText == null) {
        break missingId;
      }

      id = R.id.tvIMEI;
      TextView imeiText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (imeiText == null) {
        break missingId;
      }

      id = R.id.tvIMSI;
      TextView imsiText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (imsiText == null) {
        break missingId;
      }

      id = R.id.tvIMSIHeader;
      TextView imsiHeaderText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (imsiHeaderText == null) {
        break missingId;
      }

      id = R.id.tvMFHeader;
      TextView mfHeaderText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (mfHeaderText == null) {
        break missingId;
      }

      id = R.id.tvModemFirmware;
      TextView modemFirmwareText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (modemFirmwareText == null) {
        break missingId;
      }

      id = R.id.tvProvider;
      TextView providerText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (providerText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException
      // before the constructor runs.
      LinearLayout rootLayout = (LinearLayout) view;
      return new ModemDetailsBinding(modemDetailsLayout, firmwareToolbar, apnText,
          bootloaderHeaderText, bootloaderVersionText, currentOsText, firmwareHeaderText, iccidText,
          imeiText, imsiText, imsiHeaderText, mfHeaderText, modemFirmwareText, providerText);
    }
    // Example: if tvIMSIHeader is missing, the ten lookups before it succeed, id is
    // R.id.tvIMSIHeader, and getResourceName turns it into the package-qualified name appended to
    // the message.
    String name = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
