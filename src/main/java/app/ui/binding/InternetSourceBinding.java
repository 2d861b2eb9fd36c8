/*
 * Binds a screen of five source rows (cellular, ethernet, none, Starlink, Wi‑Fi) together with a
 * toolbar and several text views. bind looks up twenty-six child ids in a fixed order and throws a
 * NullPointerException naming the first one that is absent. Only sixteen of those views are passed
 * to the constructor and exposed as fields. The root must be a ConstraintLayout but is not kept,
 * so this class offers no getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.pelrotix.halo.R;

/**
 * Every field is final and set once by the constructor, which stores its arguments without checks;
 * only a successful bind guarantees that every field is non-null.
 */
public final class InternetSourceBinding {
  public final ConstraintLayout cellularLayout;

  public final ConstraintLayout ethernetLayout;

  public final ConstraintLayout noneLayout;

  public final ConstraintLayout starlinkLayout;

  public final ConstraintLayout wifiLayout;

  /**
   * Of the settings icons, only the cellular and Wi‑Fi ones are kept; the info icons and the other
   * settings icons are looked up in bind but not stored.
   */
  public final ImageView cellularIcon;

  public final ImageView cellularSettingsIcon;

  public final ImageView ethernetIcon;

  public final ImageView noneIcon;

  public final ImageView starlinkIcon;

  public final ImageView wifiIcon;

  public final ImageView wifiSettingsIcon;

  public final MaterialToolbar toolbar;

  /**
   * Text fields exist only for cellular, ethernet and Starlink; tvNone, tvSources and tvWifi are
   * required by bind but not exposed.
   */
  public final TextView cellularText;

  public final TextView ethernetText;

  public final TextView starlinkText;

  /**
   * Parameter order follows the field declarations: layouts, icons, toolbar, texts. Many
   * parameters share a type, so a swapped argument compiles without warning.
   */
  public InternetSourceBinding(ConstraintLayout cellularLayout, ConstraintLayout ethernetLayout,
      ConstraintLayout noneLayout, ConstraintLayout starlinkLayout, ConstraintLayout wifiLayout,
      ImageView cellularIcon, ImageView cellularSettingsIcon, ImageView ethernetIcon,
      ImageView noneIcon, ImageView starlinkIcon, ImageView wifiIcon, ImageView wifiSettingsIcon,
      MaterialToolbar toolbar, TextView cellularText, TextView ethernetText,
      TextView starlinkText) {
    this.cellularLayout = cellularLayout;
    this.ethernetLayout = ethernetLayout;
    this.noneLayout = noneLayout;
    this.starlinkLayout = starlinkLayout;
    this.wifiLayout = wifiLayout;
    this.cellularIcon = cellularIcon;
    this.cellularSettingsIcon = cellularSettingsIcon;
    this.ethernetIcon = ethernetIcon;
    this.noneIcon = noneIcon;
    this.starlinkIcon = starlinkIcon;
    this.wifiIcon = wifiIcon;
    this.wifiSettingsIcon = wifiSettingsIcon;
    this.toolbar = toolbar;
    this.cellularText = cellularText;
    this.ethernetText = ethernetText;
    this.starlinkText = starlinkText;
  }

  public static InternetSourceBinding bind(View view) {
    // Tracks the lookup in progress; the code after the labeled block reads it to build the error
    // message.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so only the earliest missing
      // view is reported, even when several are absent.
      id = R.id.clCellular;
      ConstraintLayout cellularLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (cellularLayout == null) {
        break missingId;
      }

      id = R.id.clEthernet;
      ConstraintLayout ethernetLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (ethernetLayout == null) {
        break missingId;
      }

      id = R.id.clNone;
      ConstraintLayout noneLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (noneLayout == null) {
        break missingId;
      }

      id = R.id.clStarlink;
      ConstraintLayout starlinkLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (starlinkLayout == null) {
        break missingId;
      }

      id = R.id.clWifi;
      ConstraintLayout wifiLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (wifiLayout == null) {
        break missingId;
      }

      id = R.id.ivCellular;
      ImageView cellularIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (cellularIcon == null) {
        break missingId;
      }

      // Required for bind to succeed even though no field keeps it; removing this view from the
      // layout makes bind throw.
      id = R.id.ivCellularInfo;
      ImageView ivCellularInfo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (ivCellularInfo == null) {
        break missingId;
      }

      id = R.id.ivCellularSettings;
      ImageView cellularSettingsIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (cellularSettingsIcon == null) {
        break missingId;
      }

      id = R.id.ivEthernet;
      ImageView ethernetIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (ethernetIcon == null) {
        break missingId;
      }

      id = R.id.ivEthernetInfo;
      ImageView ivEthernetInfo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (ivEthernetInfo == null) {
        break missingId;
      }

      id = R.id.ivEthernetSettings;
      ImageView ivEthernetSettings = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (ivEthernetSettings == null) {
        break missingId;
      }

      id = R.id.ivNone;
      ImageView noneIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (noneIcon == null) {
        break missingId;
      }

      id = R.id.ivNoneSettings;
      ImageView ivNoneSettings = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (ivNoneSettings == null) {
        break missingId;
      }

      id = R.id.ivStarlink;
      ImageView starlinkIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (starlinkIcon == null) {
        break missingId;
      }

      id = R.id.ivStarlinkInfo;
      ImageView ivStarlinkInfo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (ivStarlinkInfo == null) {
        break missingId;
      }

      id = R.id.ivStarlinkSettings;
      ImageView ivStarlinkSettings = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (ivStarlinkSettings == null) {
        break missingId;
      }

      id = R.id.ivWifi;
      ImageView wifiIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (wifiIcon == null) {
        break missingId;
      }

      id = R.id.ivWifiInfo;
      ImageView ivWifiInfo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (ivWifiInfo == null) {
        break missingId;
      }

      id = R.id.ivWifiSettings;
      ImageView wifiSettingsIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (wifiSettingsIcon == null) {
        break missingId;
      }

      // The toolbar is found among the root's descendants the same way as every other view here.
      id = R.id.tbInternetSource;
      MaterialToolbar toolbar = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCellular;
      TextView cellularText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (cellularText == null) {
        break missingId;
      }

      id = R.id.tvEthernet;
      TextView ethernetText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (ethernetText == null) {
        break missingId;
      }

      id = R.id.tvNone;
      TextView tvNone = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (tvNone == null) {
        break missingId;
      }

      id = R.id.tvSources;
      TextView tvSources = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (tvSources == null) {
        break missingId;
      }

      id = R.id.tvStarlink;
      TextView starlinkText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (starlinkText == null) {
        break missingId;
      }

      id = R.id.tvWifi;
      TextView tvWifi = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (tvWifi == null) {
        break missingId;
      }

      // The cast checks that the root is a ConstraintLayout and throws ClassCastException
      // otherwise; the reference itself is not stored.
      ConstraintLayout constraintLayout = (ConstraintLayout) view;
      return new InternetSourceBinding(cellularLayout, ethernetLayout, noneLayout, starlinkLayout, wifiLayout, cellularIcon, cellularSettingsIcon, ethernetIcon, noneIcon, starlinkIcon, wifiIcon, wifiSettingsIcon, toolbar, cellularText, ethernetText, starlinkText);
    }
    // Example: in a layout lacking ivStarlinkInfo, the five row lookups and the first nine icon
    // lookups succeed, id is R.id.ivStarlinkInfo at the break, and the exception message ends with
    // its resource name.
    String name = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
