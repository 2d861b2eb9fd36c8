/*
 * Wraps an inflated device-details screen whose root is a LinearLayout, and exposes typed
 * references to the child views and nested sub-layout bindings the screen code reads and updates.
 * The static bind method does all the work. It searches the root for each required id in a fixed
 * order and wraps the sub-layouts in their own binding classes. It then hands the results to the
 * constructor. If any required view is absent, bind throws a NullPointerException naming the first
 * missing id, so either every field is set or no instance is created.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.pelrotix.halo.R;
import com.pelrotix.halo.ui.views.RoundedInputView;
import com.pelrotix.halo.ui.views.RoundedSelectView;

import androidx.viewbinding.ViewBindings;

public final class DeviceDetailsBinding3 {
  @NonNull
  public final LinearLayout alertLayout;

  @NonNull
  public final LinearLayout commandInProgressLayout;

  @NonNull
  public final LinearLayout devicesConnectedLayout;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final LinearLayout statusPrimaryLayout;

  /**
   * Not a view but a nested binding, built by FirmwareInfoBinding.bind over the child found under
   * R.id.manufacturerInfo, so its inner views are reached through this field.
   */
  @NonNull
  public final FirmwareInfoBinding manufacturerInfo;

  @NonNull
  public final ComposeView refreshControlView;

  @NonNull
  public final DeviceSettingsBinding resourcesAndRemove;

  @NonNull
  public final RoundedInputView deviceNameInput;

  @NonNull
  public final RoundedSelectView locationSelect;

  /**
   * The five shimmer fields are each a separate ShimmerPlaceholderBinding built over its own child
   * view, so every section can show or hide its placeholder on its own.
   */
  @NonNull
  public final ShimmerPlaceholderBinding shimmerManufacturerInfo;

  @NonNull
  public final ShimmerPlaceholderBinding shimmerRefreshControl;

  @NonNull
  public final ShimmerPlaceholderBinding shimmerSettings;

  @NonNull
  public final ShimmerPlaceholderBinding shimmerStatus;

  @NonNull
  public final ShimmerPlaceholderBinding shimmerStatusPrimary;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView batteriesValue;

  @NonNull
  public final TextView devicesConnectedText;

  @NonNull
  public final TextView errorStatusText;

  @NonNull
  public final TextView panelsValue;

  @NonNull
  public final TextView param1Value;

  /**
   * Both toggles share the GpsReportBinding type. Although declared last here, they come first in
   * the constructor's parameter list.
   */
  @NonNull
  public final GpsReportBinding enableBoost;

  @NonNull
  public final GpsReportBinding enableInverter;

  /**
   * The parameter order differs from the field order: enableBoost and enableInverter lead, then
   * the layouts in field order. Arguments must be passed positionally in this order, because many
   * parameters share a type, such as five ShimmerPlaceholderBinding and five TextView. A swap of
   * two same-typed arguments would still compile.
   */
  public DeviceDetailsBinding3(@NonNull GpsReportBinding enableBoost,
      @NonNull GpsReportBinding enableInverter, @NonNull LinearLayout alertLayout,
      @NonNull LinearLayout commandInProgressLayout, @NonNull LinearLayout devicesConnectedLayout,
      @NonNull LinearLayout statusLayout, @NonNull LinearLayout statusPrimaryLayout,
      @NonNull FirmwareInfoBinding manufacturerInfo, @NonNull ComposeView refreshControlView,
      @NonNull DeviceSettingsBinding resourcesAndRemove,
      @NonNull RoundedInputView deviceNameInput, @NonNull RoundedSelectView locationSelect,
      @NonNull ShimmerPlaceholderBinding shimmerManufacturerInfo,
      @NonNull ShimmerPlaceholderBinding shimmerRefreshControl,
      @NonNull ShimmerPlaceholderBinding shimmerSettings,
      @NonNull ShimmerPlaceholderBinding shimmerStatus,
      @NonNull ShimmerPlaceholderBinding shimmerStatusPrimary, @NonNull MaterialToolbar toolbar,
      @NonNull TextView batteriesValue, @NonNull TextView devicesConnectedText,
      @NonNull TextView errorStatusText, @NonNull TextView panelsValue,
      @NonNull TextView param1Value) {
    this.alertLayout = alertLayout;
    this.commandInProgressLayout = commandInProgressLayout;
    this.devicesConnectedLayout = devicesConnectedLayout;
    this.statusLayout = statusLayout;
    this.statusPrimaryLayout = statusPrimaryLayout;
    this.manufacturerInfo = manufacturerInfo;
    this.refreshControlView = refreshControlView;
    this.resourcesAndRemove = resourcesAndRemove;
    this.deviceNameInput = deviceNameInput;
    this.locationSelect = locationSelect;
    this.shimmerManufacturerInfo = shimmerManufacturerInfo;
    this.shimmerRefreshControl = shimmerRefreshControl;
    this.shimmerSettings = shimmerSettings;
    this.shimmerStatus = shimmerStatus;
    this.shimmerStatusPrimary = shimmerStatusPrimary;
    this.toolbar = toolbar;
    this.batteriesValue = batteriesValue;
    this.devicesConnectedText = devicesConnectedText;
    this.errorStatusText = errorStatusText;
    this.panelsValue = panelsValue;
    this.param1Value = param1Value;
    this.enableBoost = enableBoost;
    this.enableInverter = enableInverter;
  }

  /**
   * Returns a fully populated binding or throws; it never returns null. The lookups run top to
   * bottom, and each nested binding is built right after its container view is found, before the
   * next id is tried.
   */
  @NonNull
  public static DeviceDetailsBinding3 bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    // A null result from any lookup breaks out of this labelled block, skipping the return and
    // falling through to the throw below, with id still holding the id that failed. For example,
    // if every lookup up to R.id.llAlert succeeds but R.id.llAlerts returns null, the exception
    // message ends with id/llAlerts.
    missingId: {
      id = R.id.circularProgressIndicator;
      // The cast is unchecked at compile time, so if a view with this id exists but is not a
      // CircularProgressIndicator, bind fails with a ClassCastException rather than the
      // missing-view error.
      CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (circularProgressIndicator == null) {
        break missingId;
      }

      id = R.id.dividerManufacturer;
      // Divider views are looked up as plain View with no cast, so any view type under this id
      // satisfies the check.
      View dividerManufacturer = ViewBindings.findChildViewById(rootView, id);
      if (dividerManufacturer == null) {
        break missingId;
      }

      id = R.id.dividerResources;
      View dividerResources = ViewBindings.findChildViewById(rootView, id);
      if (dividerResources == null) {
        break missingId;
      }

      id = R.id.dividerSettings;
      View dividerSettings = ViewBindings.findChildViewById(rootView, id);
      if (dividerSettings == null) {
        break missingId;
      }

      id = R.id.enableBoost;
      // The boost toggle's container must exist before it can be wrapped; GpsReportBinding.bind
      // then builds the nested binding from it.
      View enableBoost = ViewBindings.findChildViewById(rootView, id);
      if (enableBoost == null) {
        break missingId;
      }
      GpsReportBinding enableBoostBinding = GpsReportBinding.bind(enableBoost);

      id = R.id.enableInverter;
      View enableInverter = ViewBindings.findChildViewById(rootView, id);
      if (enableInverter == null) {
        break missingId;
      }
      GpsReportBinding enableInverterBinding = GpsReportBinding.bind(enableInverter);

      id = R.id.guideline2;
      // A ConstraintLayout Guideline must be present under this id for bind to succeed.
      Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.llAlert;
      // R.id.llAlert and R.id.llAlerts are distinct ids and both are required; the one under
      // R.id.llAlert becomes the alertLayout field.
      LinearLayout alertLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (alertLayout == null) {
        break missingId;
      }

      id = R.id.llAlerts;
      LinearLayout alertsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (alertsLayout == null) {
        break missingId;
      }

      id = R.id.llBatteries;
      LinearLayout batteriesLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (batteriesLayout == null) {
        break missingId;
      }

      id = R.id.llCommandInProgress;
      LinearLayout commandInProgressLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (commandInProgressLayout == null) {
        break missingId;
      }

      id = R.id.llDevicesConnected;
      LinearLayout devicesConnectedLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (devicesConnectedLayout == null) {
        break missingId;
      }

      id = R.id.llPanels;
      LinearLayout panelsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (panelsLayout == null) {
        break missingId;
      }

      id = R.id.llStatus;
      LinearLayout statusLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.llStatusPrimary;
      LinearLayout statusPrimaryLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusPrimaryLayout == null) {
        break missingId;
      }

      id = R.id.manufacturerInfo;
      View manufacturerInfo = ViewBindings.findChildViewById(rootView, id);
      if (manufacturerInfo == null) {
        break missingId;
      }
      FirmwareInfoBinding manufacturerInfoBinding = FirmwareInfoBinding.bind(manufacturerInfo);

      id = R.id.refresh_control_compose_view;
      // This id uses snake case unlike its neighbours, so it must be written exactly as
      // R.id.refresh_control_compose_view when the layout is changed.
      ComposeView refreshControlView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (refreshControlView == null) {
        break missingId;
      }

      id = R.id.resourcesAndRemove;
      View resourcesAndRemove = ViewBindings.findChildViewById(rootView, id);
      if (resourcesAndRemove == null) {
        break missingId;
      }
      // The view under R.id.resourcesAndRemove is wrapped as a DeviceSettingsBinding, so its
      // contents are reached through that binding, not directly here.
      DeviceSettingsBinding resourcesAndRemoveBinding = DeviceSettingsBinding.bind(resourcesAndRemove);

      id = R.id.rivDeviceName;
      // Casts to the app's own RoundedInputView; the view declared under R.id.rivDeviceName must
      // be that class or a subclass.
      RoundedInputView deviceNameInput = (RoundedInputView) ViewBindings.findChildViewById(rootView, id);
      if (deviceNameInput == null) {
        break missingId;
      }

      id = R.id.rsvLocation;
      RoundedSelectView locationSelect = (RoundedSelectView) ViewBindings.findChildViewById(rootView, id);
      if (locationSelect == null) {
        break missingId;
      }

      id = R.id.shimmerManufacturerInfo;
      View shimmerManufacturerInfo = ViewBindings.findChildViewById(rootView, id);
      if (shimmerManufacturerInfo == null) {
        break missingId;
      }
      ShimmerPlaceholderBinding shimmerManufacturerInfoBinding = ShimmerPlaceholderBinding.bind(shimmerManufacturerInfo);

      id = R.id.shimmerRefreshControl;
      View shimmerRefreshControl = ViewBindings.findChildViewById(rootView, id);
      if (shimmerRefreshControl == null) {
        break missingId;
      }
      ShimmerPlaceholderBinding shimmerRefreshControlBinding = ShimmerPlaceholderBinding.bind(shimmerRefreshControl);

      id = R.id.shimmerSettings;
      View shimmerSettings = ViewBindings.findChildViewById(rootView, id);
      if (shimmerSettings == null) {
        break missingId;
      }
      ShimmerPlaceholderBinding shimmerSettingsBinding = ShimmerPlaceholderBinding.bind(shimmerSettings);

      id = R.id.shimmerStatus;
      View shimmerStatus = ViewBindings.findChildViewById(rootView, id);
      if (shimmerStatus == null) {
        break missingId;
      }
      ShimmerPlaceholderBinding shimmerStatusBinding = ShimmerPlaceholderBinding.bind(shimmerStatus);

      id = R.id.shimmerStatusPrimary;
      View shimmerStatusPrimary = ViewBindings.findChildViewById(rootView, id);
      if (shimmerStatusPrimary == null) {
        break missingId;
      }
      ShimmerPlaceholderBinding shimmerStatusPrimaryBinding = ShimmerPlaceholderBinding.bind(shimmerStatusPrimary);

      id = R.id.svDeviceDetails;
      // The scroll container under R.id.svDeviceDetails must exist for bind to succeed.
      ScrollView svDeviceDetails = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (svDeviceDetails == null) {
        break missingId;
      }

      id = R.id.tbDevice;
      // The view under R.id.tbDevice is exposed as the toolbar field.
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBatteries;
      TextView batteries = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (batteries == null) {
        break missingId;
      }

      id = R.id.tvBatteriesValue;
      // Both the tvBatteries label and the tvBatteriesValue text must exist; the value view
      // becomes batteriesValue, which screen code updates.
      TextView batteriesValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (batteriesValue == null) {
        break missingId;
      }

      id = R.id.tvBoostHint;
      TextView boostHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (boostHint == null) {
        break missingId;
      }

      id = R.id.tvCommandInProgress;
      TextView tvCommandInProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCommandInProgress == null) {
        break missingId;
      }

      id = R.id.tvDevicesConnected;
      TextView devicesConnectedText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (devicesConnectedText == null) {
        break missingId;
      }

      id = R.id.tvErrorStatus;
      TextView errorStatusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorStatusText == null) {
        break missingId;
      }

      id = R.id.tvInverterHint;
      TextView inverterHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inverterHint == null) {
        break missingId;
      }

      id = R.id.tvPanels;
      TextView panels = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (panels == null) {
        break missingId;
      }

      id = R.id.tvPanelsValue;
      TextView panelsValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (panelsValue == null) {
        break missingId;
      }

      id = R.id.tvParam1Name;
      TextView param1Name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (param1Name == null) {
        break missingId;
      }

      id = R.id.tvParam1Value;
      // Label and value ids come in pairs here; R.id.tvParam1Value becomes the param1Value field.
      TextView param1Value = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (param1Value == null) {
        break missingId;
      }

      id = R.id.tvSettingsHeader;
      TextView settingsHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsHeader == null) {
        break missingId;
      }

      id = R.id.viewCommandInProgress;
      // This is the last check; the code below runs only when every lookup above has found its
      // view.
      View viewCommandInProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewCommandInProgress == null) {
        break missingId;
      }

      // The root view must be a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;
      // Arguments follow the constructor's parameter order, with the two toggle bindings first,
      // not the field declaration order.
      return new DeviceDetailsBinding3(enableBoostBinding, enableInverterBinding, alertLayout,
          commandInProgressLayout, devicesConnectedLayout, statusLayout, statusPrimaryLayout,
          manufacturerInfoBinding, refreshControlView, resourcesAndRemoveBinding, deviceNameInput,
          locationSelect, shimmerManufacturerInfoBinding, shimmerRefreshControlBinding,
          shimmerSettingsBinding, shimmerStatusBinding, shimmerStatusPrimaryBinding, toolbar,
          batteriesValue, devicesConnectedText, errorStatusText, panelsValue, param1Value);
    }
    // getResourceName turns the failed numeric id into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing-view case is reported as a NullPointerException, so callers that catch errors
    // from bind should expect that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
