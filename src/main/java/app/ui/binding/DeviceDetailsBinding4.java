/*
 * Binds a device-details layout to typed fields. bind walks the root's subtree and requires 23 ids
 * in a fixed order. It wraps five of the found subtrees in their own binding classes and then
 * builds the object from twenty of the results. Four more views are then looked up as optional and
 * written to public mutable fields, which stay null when the layout lacks them. The root, cast to
 * ConstraintLayout, is stored last and returned by getRoot. Any missing required id aborts bind
 * with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.View;
import com.pelrotix.halo.databinding.VoiceVersionPanelBinding;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.pelrotix.halo.R;
import com.pelrotix.halo.ui.views.LoadingSpinner;
import com.pelrotix.halo.ui.views.RoundedInputView;
import com.pelrotix.halo.ui.views.RoundedSelectView;

public final class DeviceDetailsBinding4 implements androidx.viewbinding.ViewBinding {

    /**
     * Built by CloudServicesBinding.bind from the subtree found under R.id.cloudConnection, right
     * after that lookup and before any later id is tried.
     */
    public final CloudServicesBinding cloudConnection;

    /**
     * Built the same way from the subtree under R.id.dataConnection.
     */
    public final DataConnectionBinding dataConnection;

    /**
     * The view found under R.id.llAlert; field names here differ from ids, so check bind before
     * renaming either.
     */
    public final LinearLayout alert;

    public final LinearLayout devicesConnected;

    public final LinearLayout enableAlexa;

    public final LinearLayout update;

    /**
     * Found under R.id.lsLoading, the same id that ResourcesListBinding uses for its spinner.
     */
    public final LoadingSpinner spinner;

    /**
     * Built by FirmwareInfoBinding.bind from the subtree found under R.id.manufacturerInfo.
     */
    public final FirmwareInfoBinding manufacturerInfo;

    /**
     * Built by DeviceSettingsBinding.bind from the subtree found under R.id.resourcesAndRemove.
     */
    public final DeviceSettingsBinding resourcesAndRemove;

    /**
     * Found under R.id.rivDeviceName.
     */
    public final RoundedInputView deviceName;

    /**
     * Found under R.id.rsvLocation.
     */
    public final RoundedSelectView location;

    /**
     * Built by ShimmerPlaceholderBinding.bind from the subtree under R.id.shimmerHub.
     */
    public final ShimmerPlaceholderBinding shimmerHub;

    /**
     * Found under R.id.svDeviceDetails.
     */
    public final ScrollView detailsScroll;

    /**
     * Found under R.id.tbDevice; the toolbarDivider view must also exist for bind to succeed, but
     * no field holds it.
     */
    public final MaterialToolbar toolbar;

    /**
     * Found under R.id.tvDevicesConnected.
     */
    public final TextView devicesConnectedText;

    /**
     * Found under R.id.tvErrorStatus.
     */
    public final TextView errorStatus;

    /**
     * Found under R.id.tvUpdateAvailable.
     */
    public final TextView updateAvailableText;

    public final View updateTopBorder;

    public final View cloudConnectionDivider;

    public final View deviceInfoDivider;

    /**
     * The Halo Voice's firmware version panel and update state views; null when the bound layout
     * (the hub's) has none.
     */
    public VoiceVersionPanelBinding versionPanel;
    /**
     * This field and the next two are set by bind through plain findViewById, so each is null when
     * the layout has no such id; their absence never makes bind fail, so callers must null-check
     * them.
     */
    public View versionMissingView;
    public View updateAvailableView;
    public View updateCurrentView;
    /**
     * Assigned only inside bind, after every required lookup has passed.
     */
    private ConstraintLayout rootView;

    /**
     * Returns the root stored by bind; an instance made only through the constructor returns null
     * here, because nothing else sets rootView.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Stores the twenty required views and nested bindings. The optional fields and rootView stay
     * null until bind fills them in after construction.
     */
    public DeviceDetailsBinding4(CloudServicesBinding cloudConnection, DataConnectionBinding dataConnection, LinearLayout alert, LinearLayout devicesConnected, LinearLayout enableAlexa, LinearLayout update, LoadingSpinner spinner, FirmwareInfoBinding manufacturerInfo, DeviceSettingsBinding resourcesAndRemove, RoundedInputView deviceName, RoundedSelectView location, ShimmerPlaceholderBinding shimmerHub, ScrollView detailsScroll, MaterialToolbar toolbar, TextView devicesConnectedText, TextView errorStatus, TextView updateAvailableText, View updateTopBorder, View cloudConnectionDivider, View deviceInfoDivider) {
        this.cloudConnection = cloudConnection;
        this.dataConnection = dataConnection;
        this.alert = alert;
        this.devicesConnected = devicesConnected;
        this.enableAlexa = enableAlexa;
        this.update = update;
        this.spinner = spinner;
        this.manufacturerInfo = manufacturerInfo;
        this.resourcesAndRemove = resourcesAndRemove;
        this.deviceName = deviceName;
        this.location = location;
        this.shimmerHub = shimmerHub;
        this.detailsScroll = detailsScroll;
        this.toolbar = toolbar;
        this.devicesConnectedText = devicesConnectedText;
        this.errorStatus = errorStatus;
        this.updateAvailableText = updateAvailableText;
        this.updateTopBorder = updateTopBorder;
        this.cloudConnectionDivider = cloudConnectionDivider;
        this.deviceInfoDivider = deviceInfoDivider;
    }

    /**
     * Requires view to be the inflated root of this layout and a ConstraintLayout. The cast comes
     * only after every required id is found, so missing children are reported before a wrong root
     * type raises ClassCastException.
     */
    public static DeviceDetailsBinding4 bind(View view) {
        int viewId;

        // Each required child view is looked up in turn; a missing one breaks out with its id.
        missingId: {
            viewId = R.id.cloudConnection;
            // findChildViewById returns null when view is not a ViewGroup, and it searches only
            // below the root, never matching the root itself.
            View _cloudConnection = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (_cloudConnection == null) {
                break missingId;
            }
            // The nested binding is created before the next id is tried, so any failure in it
            // surfaces ahead of later lookups.
            CloudServicesBinding cloudConnection = CloudServicesBinding.bind(_cloudConnection);
            viewId = R.id.dataConnection;
            View _dataConnection = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (_dataConnection == null) {
                break missingId;
            }
            DataConnectionBinding dataConnection = DataConnectionBinding.bind(_dataConnection);
            // Only checked for presence: bind fails without this border, yet no field keeps it.
            viewId = R.id.enableAlexaTopBorder;
            View _enableAlexaTopBorder = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (_enableAlexaTopBorder == null) {
                break missingId;
            }
            viewId = R.id.llAlert;
            LinearLayout alert = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (alert == null) {
                break missingId;
            }
            viewId = R.id.llDevicesConnected;
            LinearLayout devicesConnected = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (devicesConnected == null) {
                break missingId;
            }
            viewId = R.id.llEnableAlexa;
            LinearLayout enableAlexa = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (enableAlexa == null) {
                break missingId;
            }
            viewId = R.id.llUpdate;
            LinearLayout update = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (update == null) {
                break missingId;
            }
            viewId = R.id.lsLoading;
            LoadingSpinner spinner = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (spinner == null) {
                break missingId;
            }
            viewId = R.id.manufacturerInfo;
            View _manufacturerInfo = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (_manufacturerInfo == null) {
                break missingId;
            }
            FirmwareInfoBinding manufacturerInfo = FirmwareInfoBinding.bind(_manufacturerInfo);
            viewId = R.id.resourcesAndRemove;
            View _resourcesAndRemove = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (_resourcesAndRemove == null) {
                break missingId;
            }
            DeviceSettingsBinding resourcesAndRemove = DeviceSettingsBinding.bind(_resourcesAndRemove);
            viewId = R.id.rivDeviceName;
            RoundedInputView deviceName = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (deviceName == null) {
                break missingId;
            }
            viewId = R.id.rsvLocation;
            RoundedSelectView location = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (location == null) {
                break missingId;
            }
            viewId = R.id.shimmerHub;
            View _shimmerHub = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (_shimmerHub == null) {
                break missingId;
            }
            ShimmerPlaceholderBinding shimmerHub = ShimmerPlaceholderBinding.bind(_shimmerHub);
            viewId = R.id.svDeviceDetails;
            ScrollView detailsScroll = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (detailsScroll == null) {
                break missingId;
            }
            viewId = R.id.tbDevice;
            MaterialToolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (toolbar == null) {
                break missingId;
            }
            viewId = R.id.toolbarDivider;
            View _toolbarDivider = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            // Checked for presence only; the binding stores no reference to this divider.
            if (_toolbarDivider == null) {
                break missingId;
            }
            viewId = R.id.tvDevicesConnected;
            TextView devicesConnectedText = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (devicesConnectedText == null) {
                break missingId;
            }
            viewId = R.id.tvEnableAlexa;
            // Required for bind to succeed, but the text view is not passed to the constructor.
            TextView _tvEnableAlexa = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (_tvEnableAlexa == null) {
                break missingId;
            }
            viewId = R.id.tvErrorStatus;
            TextView errorStatus = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (errorStatus == null) {
                break missingId;
            }
            viewId = R.id.tvUpdateAvailable;
            TextView updateAvailableText = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (updateAvailableText == null) {
                break missingId;
            }
            viewId = R.id.updateTopBorder;
            View updateTopBorder = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (updateTopBorder == null) {
                break missingId;
            }
            viewId = R.id.vCloudConnectionDivider;
            View cloudConnectionDivider = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (cloudConnectionDivider == null) {
                break missingId;
            }
            viewId = R.id.vDeviceInfoDivider;
            View deviceInfoDivider = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (deviceInfoDivider == null) {
                break missingId;
            }
            // Cast only once all 23 required lookups have passed; the result becomes rootView
            // below.
            ConstraintLayout _constraintlayout = (ConstraintLayout) view;
            DeviceDetailsBinding4 binding = new DeviceDetailsBinding4(cloudConnection, dataConnection, alert, devicesConnected, enableAlexa, update, spinner, manufacturerInfo, resourcesAndRemove, deviceName, location, shimmerHub, detailsScroll, toolbar, devicesConnectedText, errorStatus, updateAvailableText, updateTopBorder, cloudConnectionDivider, deviceInfoDivider);
            // Optional views use View.findViewById, which can also match the root and returns null
            // instead of failing. versionPanel is wrapped only when its container exists.
            View versionPanelView = view.findViewById(R.id.versionPanel);
            binding.versionPanel = versionPanelView == null ? null : VoiceVersionPanelBinding.bind(versionPanelView);
            binding.versionMissingView = view.findViewById(R.id.versionMissingView);
            binding.updateAvailableView = view.findViewById(R.id.updateAvailableView);
            binding.updateCurrentView = view.findViewById(R.id.updateCurrentView);
            // Set last; getRoot depends on this assignment.
            binding.rootView = _constraintlayout;
            return binding;
        }
        // viewId holds the first id that failed. For example, if everything through rivDeviceName
        // is found but rsvLocation is not, viewId is R.id.rsvLocation, and the message ends with
        // that id's full resource name.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
