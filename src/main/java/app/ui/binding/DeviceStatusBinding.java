/*
 * Wraps an inflated device-status screen whose root is a LinearLayout, and gives typed access to
 * its current and voltage status areas, alert and command-in-progress layouts, toolbar, inputs and
 * nested sub-layout bindings. The static bind method searches the root for each required id in a
 * fixed order and wraps sub-layouts in their own binding classes. It then builds the instance
 * through the constructor. A missing required view makes bind throw a NullPointerException naming
 * the first id not found, so no partly filled instance is ever returned.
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

public final class DeviceStatusBinding {
  @NonNull
  public final LinearLayout alertLayout;

  @NonNull
  public final LinearLayout commandInProgressLayout;

  @NonNull
  public final LinearLayout currentStatusLayout;

  @NonNull
  public final LinearLayout voltageStatusLayout;

  /**
   * manufacturerInfo, resourcesAndRemove and the four shimmer fields are nested bindings built
   * over child views, not views themselves.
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
   * Each shimmer placeholder has its own binding, one per section: current status, manufacturer
   * info, refresh control and voltage.
   */
  @NonNull
  public final ShimmerPlaceholderBinding shimmerCurrentStatus;

  @NonNull
  public final ShimmerPlaceholderBinding shimmerManufacturerInfo;

  @NonNull
  public final ShimmerPlaceholderBinding shimmerRefreshControl;

  @NonNull
  public final ShimmerPlaceholderBinding shimmerVoltage;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView currentStatusText;

  @NonNull
  public final TextView errorStatusText;

  @NonNull
  public final TextView voltageStatusText;

  /**
   * Here the parameters follow the field declaration order exactly. Several share a type, such as
   * four ShimmerPlaceholderBinding and three TextView, so a swapped pair would compile but bind
   * the wrong views.
   */
  public DeviceStatusBinding(@NonNull LinearLayout alertLayout,
      @NonNull LinearLayout commandInProgressLayout, @NonNull LinearLayout currentStatusLayout,
      @NonNull LinearLayout voltageStatusLayout, @NonNull FirmwareInfoBinding manufacturerInfo,
      @NonNull ComposeView refreshControlView, @NonNull DeviceSettingsBinding resourcesAndRemove,
      @NonNull RoundedInputView deviceNameInput, @NonNull RoundedSelectView locationSelect,
      @NonNull ShimmerPlaceholderBinding shimmerCurrentStatus,
      @NonNull ShimmerPlaceholderBinding shimmerManufacturerInfo,
      @NonNull ShimmerPlaceholderBinding shimmerRefreshControl,
      @NonNull ShimmerPlaceholderBinding shimmerVoltage, @NonNull MaterialToolbar toolbar,
      @NonNull TextView currentStatusText, @NonNull TextView errorStatusText,
      @NonNull TextView voltageStatusText) {
    this.alertLayout = alertLayout;
    this.commandInProgressLayout = commandInProgressLayout;
    this.currentStatusLayout = currentStatusLayout;
    this.voltageStatusLayout = voltageStatusLayout;
    this.manufacturerInfo = manufacturerInfo;
    this.refreshControlView = refreshControlView;
    this.resourcesAndRemove = resourcesAndRemove;
    this.deviceNameInput = deviceNameInput;
    this.locationSelect = locationSelect;
    this.shimmerCurrentStatus = shimmerCurrentStatus;
    this.shimmerManufacturerInfo = shimmerManufacturerInfo;
    this.shimmerRefreshControl = shimmerRefreshControl;
    this.shimmerVoltage = shimmerVoltage;
    this.toolbar = toolbar;
    this.currentStatusText = currentStatusText;
    this.errorStatusText = errorStatusText;
    this.voltageStatusText = voltageStatusText;
  }

  /**
   * Returns a complete binding or throws; it never returns null. Each nested binding is created
   * immediately after its container view is found and before the next lookup.
   */
  @NonNull
  public static DeviceStatusBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    // A null lookup breaks out of this block to the throw below, with id holding the failed id.
    // For example, if R.id.llVoltageStatus is absent, every earlier lookup has passed and the
    // message ends with id/llVoltageStatus.
    missingId: {
      id = R.id.circularProgressIndicator;
      // The unchecked cast means a view of another class under this id causes a
      // ClassCastException, not the missing-view error.
      CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (circularProgressIndicator == null) {
        break missingId;
      }

      id = R.id.dividerManufacturer;
      // Dividers are fetched as plain View, so any view type under these ids passes the check.
      View dividerManufacturer = ViewBindings.findChildViewById(rootView, id);
      if (dividerManufacturer == null) {
        break missingId;
      }

      id = R.id.dividerResources;
      View dividerResources = ViewBindings.findChildViewById(rootView, id);
      if (dividerResources == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.llAlert;
      LinearLayout alertLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (alertLayout == null) {
        break missingId;
      }

      id = R.id.llAlerts;
      LinearLayout alertsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (alertsLayout == null) {
        break missingId;
      }

      id = R.id.llCommandInProgress;
      LinearLayout commandInProgressLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (commandInProgressLayout == null) {
        break missingId;
      }

      id = R.id.llTCurrentStatus;
      // The id is R.id.llTCurrentStatus, with the extra T. The view found becomes
      // currentStatusLayout, so the layout must use that exact id.
      LinearLayout currentStatusLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (currentStatusLayout == null) {
        break missingId;
      }

      id = R.id.llVoltageStatus;
      LinearLayout voltageStatusLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (voltageStatusLayout == null) {
        break missingId;
      }

      id = R.id.manufacturerInfo;
      View manufacturerInfo = ViewBindings.findChildViewById(rootView, id);
      if (manufacturerInfo == null) {
        break missingId;
      }
      // The view under R.id.manufacturerInfo is wrapped by FirmwareInfoBinding.bind; its inner
      // views are reached through manufacturerInfo.
      FirmwareInfoBinding manufacturerInfoBinding = FirmwareInfoBinding.bind(manufacturerInfo);

      id = R.id.refresh_control_compose_view;
      ComposeView refreshControlView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (refreshControlView == null) {
        break missingId;
      }

      id = R.id.resourcesAndRemove;
      View resourcesAndRemove = ViewBindings.findChildViewById(rootView, id);
      if (resourcesAndRemove == null) {
        break missingId;
      }
      DeviceSettingsBinding resourcesAndRemoveBinding = DeviceSettingsBinding.bind(resourcesAndRemove);

      id = R.id.rivDeviceName;
      // The views under R.id.rivDeviceName and R.id.rsvLocation must be the app's RoundedInputView
      // and RoundedSelectView, or the casts throw.
      RoundedInputView deviceNameInput = (RoundedInputView) ViewBindings.findChildViewById(rootView, id);
      if (deviceNameInput == null) {
        break missingId;
      }

      id = R.id.rsvLocation;
      RoundedSelectView locationSelect = (RoundedSelectView) ViewBindings.findChildViewById(rootView, id);
      if (locationSelect == null) {
        break missingId;
      }

      id = R.id.shimmerCurrentStatus;
      View shimmerCurrentStatus = ViewBindings.findChildViewById(rootView, id);
      if (shimmerCurrentStatus == null) {
        break missingId;
      }
      ShimmerPlaceholderBinding shimmerCurrentStatusBinding = ShimmerPlaceholderBinding.bind(shimmerCurrentStatus);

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

      id = R.id.shimmerVoltage;
      View shimmerVoltage = ViewBindings.findChildViewById(rootView, id);
      if (shimmerVoltage == null) {
        break missingId;
      }
      ShimmerPlaceholderBinding shimmerVoltageBinding = ShimmerPlaceholderBinding.bind(shimmerVoltage);

      id = R.id.svDeviceDetails;
      // The scroll container must be present for bind to succeed.
      ScrollView svDeviceDetails = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (svDeviceDetails == null) {
        break missingId;
      }

      id = R.id.tbDevice;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCommandInProgress;
      TextView tvCommandInProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCommandInProgress == null) {
        break missingId;
      }

      id = R.id.tvCurrentStatus;
      TextView currentStatusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentStatusText == null) {
        break missingId;
      }

      id = R.id.tvErrorStatus;
      TextView errorStatusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorStatusText == null) {
        break missingId;
      }

      id = R.id.tvParam1Name;
      // Both parameter-name labels, tvParam1Name and tvParam2Name, must exist for bind to succeed.
      TextView param1Name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (param1Name == null) {
        break missingId;
      }

      id = R.id.tvParam2Name;
      TextView param2Name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (param2Name == null) {
        break missingId;
      }

      id = R.id.tvSettingsHeader;
      TextView settingsHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsHeader == null) {
        break missingId;
      }

      id = R.id.tvVoltageStatus;
      // R.id.tvVoltageStatus becomes voltageStatusText, paired with the voltageStatusLayout found
      // earlier.
      TextView voltageStatusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (voltageStatusText == null) {
        break missingId;
      }

      id = R.id.viewCommandInProgress;
      // This is the final check; reaching the next lines means every required view was found.
      View viewCommandInProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewCommandInProgress == null) {
        break missingId;
      }

      // The root view must be a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;
      return new DeviceStatusBinding(alertLayout, commandInProgressLayout,
          currentStatusLayout, voltageStatusLayout, manufacturerInfoBinding, refreshControlView,
          resourcesAndRemoveBinding, deviceNameInput, locationSelect, shimmerCurrentStatusBinding,
          shimmerManufacturerInfoBinding, shimmerRefreshControlBinding, shimmerVoltageBinding,
          toolbar, currentStatusText, errorStatusText, voltageStatusText);
    }
    // getResourceName converts the failed numeric id into its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message carries that resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
