/*
 * Looks up the views of an inflated details layout and keeps the ones it exposes as fields. The
 * static bind checks a fixed list of ids in turn. It casts each found view to its expected class,
 * and the first id that is not found breaks out of a labeled block and becomes a
 * NullPointerException naming that id's resource. Some views, such as the dividers, label texts,
 * scroll view and progress indicator, must exist but are not stored. Included layouts are wrapped
 * by their own binding classes' bind methods, and the constructor only stores the references it
 * receives.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.pelrotix.halo.R;
import com.pelrotix.halo.ui.views.RoundedInputView;
import com.pelrotix.halo.ui.views.RoundedSelectView;

public final class DeviceDetailsBinding2 {
  /**
   * Filled from the view with id llAlert; the neighbouring id llAlerts must also exist at bind
   * time but is not kept.
   */
  public final LinearLayout alertLayout;

  /**
   * Filled from llBatteryStatusPrimary; the layout fields here drop the ll prefix their ids carry,
   * so search by id name when tracing a view.
   */
  public final LinearLayout batteryStatusPrimaryLayout;

  public final LinearLayout batteryStatusSecondaryLayout;

  /**
   * Filled from llCommandInProgress; the related tvCommandInProgress and viewCommandInProgress
   * must exist but are not stored.
   */
  public final LinearLayout commandInProgressLayout;

  public final LinearLayout socStatusLayout;

  /**
   * Filled from llTCurrentStatus, with the lower-case t kept in the field name.
   */
  public final LinearLayout tCurrentStatusLayout;

  /**
   * A nested binding made by FirmwareInfoBinding.bind on the view with id manufacturerInfo, not
   * that view itself.
   */
  public final FirmwareInfoBinding manufacturerInfo;

  /**
   * Found under id refresh_control_compose_view, the only id in this class written with
   * underscores.
   */
  public final ComposeView refreshControl;

  /**
   * A nested DeviceSettingsBinding built from the view with id resourcesAndRemove.
   */
  public final DeviceSettingsBinding resourcesAndRemove;

  public final RoundedInputView rivDeviceName;

  public final RoundedSelectView rsvBatteryType;

  public final RoundedSelectView rsvLocation;

  /**
   * Each of the six shimmer fields holds a ShimmerPlaceholderBinding built from the view with the
   * same id, not the raw view.
   */
  public final ShimmerPlaceholderBinding shimmerBatteryStatusPrimary;

  public final ShimmerPlaceholderBinding shimmerBatteryStatusSecondary;

  public final ShimmerPlaceholderBinding shimmerManufacturerInfo;

  public final ShimmerPlaceholderBinding shimmerRefreshControl;

  public final ShimmerPlaceholderBinding shimmerSOC;

  public final ShimmerPlaceholderBinding shimmerTimeRemainingStatus;

  /**
   * The toolbar, found under id tbDevice.
   */
  public final MaterialToolbar tbDevice;

  /**
   * Only the value text of each reading is kept; label views such as tvAhRemaining,
   * tvChargeCurrent, tvTemperature and tvVoltage must exist at bind time but are not stored.
   */
  public final TextView tvAhRemainingValue;

  public final TextView tvChargeCurrentValue;

  public final TextView tvChargeStateValue;

  public final TextView tvErrorStatus;

  public final TextView tvSOCStatus;

  public final TextView tvTemperatureValue;

  public final TextView tvTimeRemainingStatus;

  public final TextView tvVoltageValue;

  /**
   * Stores each reference as given, with no null check of its own; bind null-checks every plain
   * view it passes, while the nested bindings come directly from their own bind calls.
   */
  public DeviceDetailsBinding2(LinearLayout alertLayout,
      LinearLayout batteryStatusPrimaryLayout, LinearLayout batteryStatusSecondaryLayout,
      LinearLayout commandInProgressLayout, LinearLayout socStatusLayout,
      LinearLayout tCurrentStatusLayout, FirmwareInfoBinding manufacturerInfo,
      ComposeView refreshControl, DeviceSettingsBinding resourcesAndRemove,
      RoundedInputView rivDeviceName, RoundedSelectView rsvBatteryType,
      RoundedSelectView rsvLocation, ShimmerPlaceholderBinding shimmerBatteryStatusPrimary,
      ShimmerPlaceholderBinding shimmerBatteryStatusSecondary,
      ShimmerPlaceholderBinding shimmerManufacturerInfo,
      ShimmerPlaceholderBinding shimmerRefreshControl, ShimmerPlaceholderBinding shimmerSOC,
      ShimmerPlaceholderBinding shimmerTimeRemainingStatus, MaterialToolbar tbDevice,
      TextView tvAhRemainingValue, TextView tvChargeCurrentValue, TextView tvChargeStateValue,
      TextView tvErrorStatus, TextView tvSOCStatus, TextView tvTemperatureValue,
      TextView tvTimeRemainingStatus, TextView tvVoltageValue) {
    this.alertLayout = alertLayout;
    this.batteryStatusPrimaryLayout = batteryStatusPrimaryLayout;
    this.batteryStatusSecondaryLayout = batteryStatusSecondaryLayout;
    this.commandInProgressLayout = commandInProgressLayout;
    this.socStatusLayout = socStatusLayout;
    this.tCurrentStatusLayout = tCurrentStatusLayout;
    this.manufacturerInfo = manufacturerInfo;
    this.refreshControl = refreshControl;
    this.resourcesAndRemove = resourcesAndRemove;
    this.rivDeviceName = rivDeviceName;
    this.rsvBatteryType = rsvBatteryType;
    this.rsvLocation = rsvLocation;
    this.shimmerBatteryStatusPrimary = shimmerBatteryStatusPrimary;
    this.shimmerBatteryStatusSecondary = shimmerBatteryStatusSecondary;
    this.shimmerManufacturerInfo = shimmerManufacturerInfo;
    this.shimmerRefreshControl = shimmerRefreshControl;
    this.shimmerSOC = shimmerSOC;
    this.shimmerTimeRemainingStatus = shimmerTimeRemainingStatus;
    this.tbDevice = tbDevice;
    this.tvAhRemainingValue = tvAhRemainingValue;
    this.tvChargeCurrentValue = tvChargeCurrentValue;
    this.tvChargeStateValue = tvChargeStateValue;
    this.tvErrorStatus = tvErrorStatus;
    this.tvSOCStatus = tvSOCStatus;
    this.tvTemperatureValue = tvTemperatureValue;
    this.tvTimeRemainingStatus = tvTimeRemainingStatus;
    this.tvVoltageValue = tvVoltageValue;
  }

  /**
   * Returns a filled binding or throws, so it never returns null. The argument must be the root of
   * the inflated layout, because every lookup searches under it and it is cast to LinearLayout at
   * the end.
   */
  public static DeviceDetailsBinding2 bind(View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Every null check below breaks out of this block, and the block ends in a return, so the code
    // after it is reached only when a required view was not found.
    missingId: {
      // Each step sets id before its lookup. The ids are checked in alphabetical order of their
      // names, so when several are missing only the first in that order is reported.
      id = R.id.circularProgressIndicator;
      // A null result passes the cast unchanged and is caught by the check below; a view of
      // another class under this id throws ClassCastException here instead.
      CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (circularProgressIndicator == null) {
        break missingId;
      }

      id = R.id.dividerManufacturer;
      // Looked up as a plain View with no cast, so a view of any class satisfies this id; the
      // other uncast lookups behave the same way.
      View dividerManufacturer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dividerManufacturer == null) {
        break missingId;
      }

      id = R.id.dividerResources;
      View dividerResources = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dividerResources == null) {
        break missingId;
      }

      id = R.id.guideline2;
      // Required but not stored, like the progress indicator and dividers above.
      Guideline guideline2 = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.llAhRemaining;
      LinearLayout llAhRemaining = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llAhRemaining == null) {
        break missingId;
      }

      id = R.id.llAlert;
      LinearLayout llAlert = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llAlert == null) {
        break missingId;
      }

      id = R.id.llAlerts;
      // llAlerts differs from llAlert by one letter; it must be present, but only llAlert reaches
      // the alertLayout field.
      LinearLayout llAlerts = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llAlerts == null) {
        break missingId;
      }

      id = R.id.llBatteryStatusPrimary;
      LinearLayout llBatteryStatusPrimary = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llBatteryStatusPrimary == null) {
        break missingId;
      }

      id = R.id.llBatteryStatusSecondary;
      LinearLayout llBatteryStatusSecondary = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llBatteryStatusSecondary == null) {
        break missingId;
      }

      id = R.id.llChargeCurrent;
      LinearLayout llChargeCurrent = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llChargeCurrent == null) {
        break missingId;
      }

      id = R.id.llChargeState;
      LinearLayout llChargeState = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llChargeState == null) {
        break missingId;
      }

      id = R.id.llCommandInProgress;
      LinearLayout llCommandInProgress = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llCommandInProgress == null) {
        break missingId;
      }

      id = R.id.llSOCStatus;
      LinearLayout llSOCStatus = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llSOCStatus == null) {
        break missingId;
      }

      id = R.id.llTCurrentStatus;
      LinearLayout llTCurrentStatus = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llTCurrentStatus == null) {
        break missingId;
      }

      id = R.id.llTemperature;
      LinearLayout llTemperature = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llTemperature == null) {
        break missingId;
      }

      id = R.id.llVoltage;
      LinearLayout llVoltage = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llVoltage == null) {
        break missingId;
      }

      id = R.id.manufacturerInfo;
      View manufacturerInfo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (manufacturerInfo == null) {
        break missingId;
      }
      // Wrapped right after its null check; if FirmwareInfoBinding.bind throws, the exception
      // leaves this method before any later id is checked.
      FirmwareInfoBinding binding_manufacturerInfo = FirmwareInfoBinding.bind(manufacturerInfo);

      id = R.id.refresh_control_compose_view;
      // The refreshControl field stores this view itself, while its shimmer placeholder further
      // down is kept as a nested binding.
      ComposeView refreshControl = (ComposeView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (refreshControl == null) {
        break missingId;
      }

      id = R.id.resourcesAndRemove;
      View resourcesAndRemove = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (resourcesAndRemove == null) {
        break missingId;
      }
      DeviceSettingsBinding binding_resourcesAndRemove = DeviceSettingsBinding.bind(resourcesAndRemove);

      id = R.id.rivDeviceName;
      RoundedInputView rivDeviceName = (RoundedInputView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rivDeviceName == null) {
        break missingId;
      }

      id = R.id.rsvBatteryType;
      RoundedSelectView rsvBatteryType = (RoundedSelectView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rsvBatteryType == null) {
        break missingId;
      }

      id = R.id.rsvLocation;
      RoundedSelectView rsvLocation = (RoundedSelectView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rsvLocation == null) {
        break missingId;
      }

      id = R.id.shimmerBatteryStatusPrimary;
      View shimmerBatteryStatusPrimary = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (shimmerBatteryStatusPrimary == null) {
        break missingId;
      }
      // Each shimmer placeholder is wrapped the same way, so a failure inside one
      // ShimmerPlaceholderBinding.bind call stops the remaining lookups.
      ShimmerPlaceholderBinding binding_shimmerBatteryStatusPrimary = ShimmerPlaceholderBinding.bind(shimmerBatteryStatusPrimary);

      id = R.id.shimmerBatteryStatusSecondary;
      View shimmerBatteryStatusSecondary = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (shimmerBatteryStatusSecondary == null) {
        break missingId;
      }
      ShimmerPlaceholderBinding binding_shimmerBatteryStatusSecondary = ShimmerPlaceholderBinding.bind(shimmerBatteryStatusSecondary);

      id = R.id.shimmerManufacturerInfo;
      View shimmerManufacturerInfo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (shimmerManufacturerInfo == null) {
        break missingId;
      }
      ShimmerPlaceholderBinding binding_shimmerManufacturerInfo = ShimmerPlaceholderBinding.bind(shimmerManufacturerInfo);

      id = R.id.shimmerRefreshControl;
      View shimmerRefreshControl = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (shimmerRefreshControl == null) {
        break missingId;
      }
      ShimmerPlaceholderBinding binding_shimmerRefreshControl = ShimmerPlaceholderBinding.bind(shimmerRefreshControl);

      id = R.id.shimmerSOC;
      View shimmerSOC = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (shimmerSOC == null) {
        break missingId;
      }
      ShimmerPlaceholderBinding binding_shimmerSOC = ShimmerPlaceholderBinding.bind(shimmerSOC);

      id = R.id.shimmerTimeRemainingStatus;
      View shimmerTimeRemainingStatus = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (shimmerTimeRemainingStatus == null) {
        break missingId;
      }
      ShimmerPlaceholderBinding binding_shimmerTimeRemainingStatus = ShimmerPlaceholderBinding.bind(shimmerTimeRemainingStatus);

      id = R.id.svDeviceDetails;
      // The scroll view must exist but is not stored.
      ScrollView svDeviceDetails = (ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (svDeviceDetails == null) {
        break missingId;
      }

      id = R.id.tbDevice;
      MaterialToolbar tbDevice = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tbDevice == null) {
        break missingId;
      }

      id = R.id.tvAhRemaining;
      // Label views like this one are only checked for presence; the value view that follows is
      // what the binding keeps.
      TextView tvAhRemaining = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvAhRemaining == null) {
        break missingId;
      }

      id = R.id.tvAhRemainingValue;
      TextView tvAhRemainingValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvAhRemainingValue == null) {
        break missingId;
      }

      id = R.id.tvChargeCurrent;
      TextView tvChargeCurrent = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvChargeCurrent == null) {
        break missingId;
      }

      id = R.id.tvChargeCurrentValue;
      TextView tvChargeCurrentValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvChargeCurrentValue == null) {
        break missingId;
      }

      id = R.id.tvChargeState;
      TextView tvChargeState = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvChargeState == null) {
        break missingId;
      }

      id = R.id.tvChargeStateValue;
      TextView tvChargeStateValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvChargeStateValue == null) {
        break missingId;
      }

      id = R.id.tvCommandInProgress;
      TextView tvCommandInProgress = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvCommandInProgress == null) {
        break missingId;
      }

      id = R.id.tvErrorStatus;
      TextView tvErrorStatus = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvErrorStatus == null) {
        break missingId;
      }

      id = R.id.tvParam1Name;
      // tvParam1Name, tvParam2Name and tvSettingsHeader must all be present, but none of them is
      // stored.
      TextView tvParam1Name = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvParam1Name == null) {
        break missingId;
      }

      id = R.id.tvParam2Name;
      TextView tvParam2Name = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvParam2Name == null) {
        break missingId;
      }

      id = R.id.tvSOCStatus;
      TextView tvSOCStatus = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvSOCStatus == null) {
        break missingId;
      }

      id = R.id.tvSettingsHeader;
      TextView tvSettingsHeader = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsHeader == null) {
        break missingId;
      }

      id = R.id.tvTemperature;
      TextView tvTemperature = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tvTemperatureValue;
      TextView tvTemperatureValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureValue == null) {
        break missingId;
      }

      id = R.id.tvTimeRemainingStatus;
      TextView tvTimeRemainingStatus = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRemainingStatus == null) {
        break missingId;
      }

      id = R.id.tvVoltage;
      TextView tvVoltage = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvVoltage == null) {
        break missingId;
      }

      id = R.id.tvVoltageValue;
      TextView tvVoltageValue = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvVoltageValue == null) {
        break missingId;
      }

      id = R.id.viewCommandInProgress;
      // This is the last lookup. The root cast that follows runs only once every id is found, so a
      // missing view is reported before a root of the wrong class would be.
      View viewCommandInProgress = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewCommandInProgress == null) {
        break missingId;
      }

      // The root itself is not kept, but it must be a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;
      // The arguments must follow the constructor's parameter order. Six LinearLayouts, six
      // ShimmerPlaceholderBindings and eight TextViews sit side by side, so swapping two of the
      // same type still compiles but stores the wrong view in a field.
      return new DeviceDetailsBinding2(llAlert,
          llBatteryStatusPrimary, llBatteryStatusSecondary, llCommandInProgress, llSOCStatus,
          llTCurrentStatus, binding_manufacturerInfo, refreshControl,
          binding_resourcesAndRemove, rivDeviceName, rsvBatteryType, rsvLocation,
          binding_shimmerBatteryStatusPrimary, binding_shimmerBatteryStatusSecondary,
          binding_shimmerManufacturerInfo, binding_shimmerRefreshControl, binding_shimmerSOC,
          binding_shimmerTimeRemainingStatus, tbDevice, tvAhRemainingValue, tvChargeCurrentValue,
          tvChargeStateValue, tvErrorStatus, tvSOCStatus, tvTemperatureValue,
          tvTimeRemainingStatus, tvVoltageValue);
    }
    // Reached only through a break, with id holding the failed lookup's id; getResourceName turns
    // it into the full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without tbDevice fails with "Missing required view with ID:" followed
    // by a name ending in id/tbDevice.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
