/*
 * Holds typed references to the views of a device-details screen, resolved once from an already
 * inflated root by the static bind method. bind walks the view tree one ID at a time. It builds
 * nested holder objects either through their own bind methods or, for three sections, by looking
 * up their children here and calling their constructors directly. Every lookup must succeed before
 * the constructor runs, so each view reference that bind finds is non-null. The first absent ID
 * stops the walk and is reported by its resource name. After construction the object only exposes
 * final fields and has no further behaviour.
 */
package app.ui.binding;

import com.pelrotix.halo.databinding.ConnectStatusCardBinding;
import com.pelrotix.halo.databinding.ConnectSummaryBinding;
import com.pelrotix.halo.databinding.InfoRowBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.pelrotix.halo.R;
import com.pelrotix.halo.ui.views.AlertView;
import com.pelrotix.halo.ui.views.BorderlessSelectView;
import com.pelrotix.halo.ui.views.RoundedInputView;
import com.pelrotix.halo.ui.views.RoundedSelectView;

import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once in the constructor, so a re-inflated view tree needs a new
 * instance from bind rather than an update to this one.
 */
public final class DeviceDetailsBinding {
/**
 * Built inline in bind from the child whose ID is WiFiBand, not through a ConnectSummaryBinding
 * bind method; that child must be a ConstraintLayout.
 */
public final ConnectSummaryBinding wifiBand;
public final AlertView avOutOfDate;
public final MaterialButton btnSpeedTest;
/**
 * Produced by CloudServicesBinding.bind on the cloudConnection child; manufacturerInfo, reportGPS,
 * resourcesAndRemove and the eight shimmer fields are obtained the same way, each from its own
 * class's bind.
 */
public final CloudServicesBinding cloudConnection;
/**
 * Built inline from four BorderlessSelectView children and the section's LinearLayout root; the
 * section's two heading TextViews are checked for presence but not stored in it.
 */
public final DeviceAlertSettingsSection connectDeviceAlertSettings;
/**
 * Built inline from the connectInternet child, which must be a ConstraintLayout; only the value
 * TextViews, not the label TextViews, are handed to the holder.
 */
public final ConnectStatusCardBinding connectInternet;
/**
 * bind looks up eight divider views, but only these five are kept as fields; the others matter
 * only because their absence makes bind throw.
 */
public final View dividerBandwidthHistory;
public final View dividerCloudConnection;
public final View dividerDeviceName;
public final View dividerReportGPS;
public final View dividerSpeedTest;
public final LinearLayout llAlerts;
public final LinearLayout llConnectDataInformation;
public final LinearLayout llConnectionSpeed;
public final LinearLayout llDeviceNotConnected;
public final LinearLayout llLowData;
public final LinearLayout llNoSubscription;
public final LinearLayout llSignalStrength;
public final View lowDataTopBar;
public final FirmwareInfoBinding manufacturerInfo;
public final ComposeView refreshControlComposeView;
public final GpsReportBinding2 reportGPS;
public final DeviceSettingsBinding resourcesAndRemove;
public final RoundedInputView rivDeviceName;
public final RoundedSelectView rsvLocation;
/**
 * Each shimmer field wraps the view with the matching shimmer ID, bound by
 * ShimmerPlaceholderBinding.bind after a presence check in bind.
 */
public final ShimmerPlaceholderBinding shimmerCloudConnection;
public final ShimmerPlaceholderBinding shimmerConnectDataInformation;
public final ShimmerPlaceholderBinding shimmerConnectInternet;
public final ShimmerPlaceholderBinding shimmerConnectionSpeed;
public final ShimmerPlaceholderBinding shimmerManufacturerInfo;
public final ShimmerPlaceholderBinding shimmerRefreshControl;
public final ShimmerPlaceholderBinding shimmerSignalStrength;
public final ShimmerPlaceholderBinding shimmerWiFiBand;
public final ScrollView svDeviceDetails;
public final MaterialToolbar tbDevice;
public final TextView tvAdvancedSettings;
public final TextView tvBandwidthHistory;
public final TextView tvBandwidthPlaceholder;
public final TextView tvConnectionSpeed;
public final TextView tvConnectivitySrcName;
public final TextView tvDataRemainingValue;
public final TextView tvDeviceNotConnected;
public final TextView tvManageSubscriptions;
public final TextView tvManageWifi;
public final TextView tvSignalStrengthValue;
public final TextView tvUpdateAvailable;
/**
 * Stores its arguments as given, with no null or type checks, so the non-null guarantee holds only
 * for instances made by bind. Many parameters share a type (sixteen TextViews and their
 * neighbours), so swapping two arguments still compiles but points a field at the wrong view; the
 * order must match bind's return statement exactly.
 */
public DeviceDetailsBinding(ConnectSummaryBinding wifiBand, AlertView avOutOfDate, MaterialButton btnSpeedTest, CloudServicesBinding cloudConnection, DeviceAlertSettingsSection connectDeviceAlertSettings, ConnectStatusCardBinding connectInternet, View dividerBandwidthHistory, View dividerCloudConnection, View dividerDeviceName, View dividerReportGPS, View dividerSpeedTest, LinearLayout llAlerts, LinearLayout llConnectDataInformation, LinearLayout llConnectionSpeed, LinearLayout llDeviceNotConnected, LinearLayout llLowData, LinearLayout llNoSubscription, LinearLayout llSignalStrength, View lowDataTopBar, FirmwareInfoBinding manufacturerInfo, ComposeView refreshControlComposeView, GpsReportBinding2 reportGPS, DeviceSettingsBinding resourcesAndRemove, RoundedInputView rivDeviceName, RoundedSelectView rsvLocation, ShimmerPlaceholderBinding shimmerCloudConnection, ShimmerPlaceholderBinding shimmerConnectDataInformation, ShimmerPlaceholderBinding shimmerConnectInternet, ShimmerPlaceholderBinding shimmerConnectionSpeed, ShimmerPlaceholderBinding shimmerManufacturerInfo, ShimmerPlaceholderBinding shimmerRefreshControl, ShimmerPlaceholderBinding shimmerSignalStrength, ShimmerPlaceholderBinding shimmerWiFiBand, ScrollView svDeviceDetails, MaterialToolbar tbDevice, TextView tvAdvancedSettings, TextView tvBandwidthHistory, TextView tvBandwidthPlaceholder, TextView tvConnectionSpeed, TextView tvConnectivitySrcName, TextView tvDataRemainingValue, TextView tvDeviceNotConnected, TextView tvManageSubscriptions, TextView tvManageWifi, TextView tvSignalStrengthValue, TextView tvUpdateAvailable) {
this.wifiBand = wifiBand;
this.avOutOfDate = avOutOfDate;
this.btnSpeedTest = btnSpeedTest;
this.cloudConnection = cloudConnection;
this.connectDeviceAlertSettings = connectDeviceAlertSettings;
this.connectInternet = connectInternet;
this.dividerBandwidthHistory = dividerBandwidthHistory;
this.dividerCloudConnection = dividerCloudConnection;
this.dividerDeviceName = dividerDeviceName;
this.dividerReportGPS = dividerReportGPS;
this.dividerSpeedTest = dividerSpeedTest;
this.llAlerts = llAlerts;
this.llConnectDataInformation = llConnectDataInformation;
this.llConnectionSpeed = llConnectionSpeed;
this.llDeviceNotConnected = llDeviceNotConnected;
this.llLowData = llLowData;
this.llNoSubscription = llNoSubscription;
this.llSignalStrength = llSignalStrength;
this.lowDataTopBar = lowDataTopBar;
this.manufacturerInfo = manufacturerInfo;
this.refreshControlComposeView = refreshControlComposeView;
this.reportGPS = reportGPS;
this.resourcesAndRemove = resourcesAndRemove;
this.rivDeviceName = rivDeviceName;
this.rsvLocation = rsvLocation;
this.shimmerCloudConnection = shimmerCloudConnection;
this.shimmerConnectDataInformation = shimmerConnectDataInformation;
this.shimmerConnectInternet = shimmerConnectInternet;
this.shimmerConnectionSpeed = shimmerConnectionSpeed;
this.shimmerManufacturerInfo = shimmerManufacturerInfo;
this.shimmerRefreshControl = shimmerRefreshControl;
this.shimmerSignalStrength = shimmerSignalStrength;
this.shimmerWiFiBand = shimmerWiFiBand;
this.svDeviceDetails = svDeviceDetails;
this.tbDevice = tbDevice;
this.tvAdvancedSettings = tvAdvancedSettings;
this.tvBandwidthHistory = tvBandwidthHistory;
this.tvBandwidthPlaceholder = tvBandwidthPlaceholder;
this.tvConnectionSpeed = tvConnectionSpeed;
this.tvConnectivitySrcName = tvConnectivitySrcName;
this.tvDataRemainingValue = tvDataRemainingValue;
this.tvDeviceNotConnected = tvDeviceNotConnected;
this.tvManageSubscriptions = tvManageSubscriptions;
this.tvManageWifi = tvManageWifi;
this.tvSignalStrengthValue = tvSignalStrengthValue;
this.tvUpdateAvailable = tvUpdateAvailable;
}
// Looks up every required child view and throws when one of them is missing.
public static DeviceDetailsBinding bind(final View rootView) {
// Set to each resource ID just before that ID is looked up, so when a break leaves the block this
// variable still names the view that was not found.
int id;
// Any break jumps straight past the return to the exception code after the block; the block ends
// normally only through the return, so the exception code runs only on a failed lookup.
missingId: {
id = R.id.WiFiBand;
View WiFiBand;
// ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself, and
// yields null for a root that is not a ViewGroup; the null case leaves the block.
WiFiBand = ViewBindings.findChildViewById(rootView, id);
if (WiFiBand == null) {
break missingId;
}
final ConnectSummaryBinding wifiBand;
{
final View devicesConnected;
id = R.id.DevicesConnected;
// The search base here is WiFiBand, not rootView, so only views inside the summary section can
// match these IDs.
devicesConnected = ViewBindings.findChildViewById(WiFiBand, id);
if (devicesConnected == null) {
break missingId;
}
final InfoRowBinding devicesConnectedBinding;
devicesConnectedBinding = InfoRowBinding.bind(devicesConnected);
final View SSIDSection;
id = R.id.SSIDSection;
SSIDSection = ViewBindings.findChildViewById(WiFiBand, id);
if (SSIDSection == null) {
break missingId;
}
final InfoRowBinding ssidSectionBinding;
ssidSectionBinding = InfoRowBinding.bind(SSIDSection);
// The same ID is looked up a second time, now inside the outer WiFiBand view. The outer lookup
// found the outer view because findViewById tests a view before its children, and this lookup
// starts below it, so it finds a different, nested view with that ID.
final View WiFiBand2;
id = R.id.WiFiBand;
WiFiBand2 = ViewBindings.findChildViewById(WiFiBand, id);
if (WiFiBand2 == null) {
break missingId;
}
final InfoRowBinding wifiBandBinding;
wifiBandBinding = InfoRowBinding.bind(WiFiBand2);
// A plain cast: if the WiFiBand view is some other container type, a ClassCastException is thrown
// instead of the missing-view exception.
final ConstraintLayout rootView_ = (ConstraintLayout) WiFiBand;
id = R.id.ivBroadcastWifi;
final ImageView ivBroadcastWifi;
// ivBroadcastWifi and tvBroadcastWifi are required to exist, yet neither is passed to
// ConnectSummaryBinding; taking either out of the layout still makes bind throw.
ivBroadcastWifi = (ImageView) ViewBindings.findChildViewById(WiFiBand, id);
if (ivBroadcastWifi == null) {
break missingId;
}
id = R.id.swBroadcastWifi;
final SwitchMaterial swBroadcastWifi;
swBroadcastWifi = (SwitchMaterial) ViewBindings.findChildViewById(WiFiBand, id);
if (swBroadcastWifi == null) {
break missingId;
}
id = R.id.tvBroadcastWifi;
final TextView tvBroadcastWifi;
tvBroadcastWifi = (TextView) ViewBindings.findChildViewById(WiFiBand, id);
if (tvBroadcastWifi == null) {
break missingId;
}
// The five arguments are the three InfoRow holders, the section root and the switch, in the order
// that constructor declares them.
wifiBand = new ConnectSummaryBinding(devicesConnectedBinding, ssidSectionBinding, wifiBandBinding, rootView_, swBroadcastWifi);
}
// Lookups return to rootView as the search base now that the summary block has finished.
id = R.id.avOutOfDate;
final AlertView avOutOfDate;
avOutOfDate = (AlertView) ViewBindings.findChildViewById(rootView, id);
if (avOutOfDate == null) {
break missingId;
}
id = R.id.btnSpeedTest;
final MaterialButton btnSpeedTest;
btnSpeedTest = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
if (btnSpeedTest == null) {
break missingId;
}
id = R.id.cloudConnection;
final View cloudConnection;
cloudConnection = ViewBindings.findChildViewById(rootView, id);
if (cloudConnection == null) {
break missingId;
}
final CloudServicesBinding cloudConnection_;
// Only the presence of this outer view is checked here; resolving its inner children is left
// entirely to CloudServicesBinding.bind.
cloudConnection_ = CloudServicesBinding.bind(cloudConnection);
id = R.id.connectDeviceAlertSettings;
final View connectDeviceAlertSettings;
connectDeviceAlertSettings = ViewBindings.findChildViewById(rootView, id);
if (connectDeviceAlertSettings == null) {
break missingId;
}
final DeviceAlertSettingsSection connectDeviceAlertSettings_;
{
final View bsvConnectionSpeed;
id = R.id.bsvConnectionSpeed;
bsvConnectionSpeed = ViewBindings.findChildViewById(connectDeviceAlertSettings, id);
if (bsvConnectionSpeed == null) {
break missingId;
}
final BorderlessSelectView bsvConnectionSpeed_;
// The cast comes after the null check; a view of another type here fails with ClassCastException
// rather than the missing-view message.
bsvConnectionSpeed_ = (BorderlessSelectView) bsvConnectionSpeed;
final View bsvDataRemaining;
id = R.id.bsvDataRemaining;
bsvDataRemaining = ViewBindings.findChildViewById(connectDeviceAlertSettings, id);
if (bsvDataRemaining == null) {
break missingId;
}
final BorderlessSelectView bsvDataRemaining_;
bsvDataRemaining_ = (BorderlessSelectView) bsvDataRemaining;
final View bsvDataRunOut;
id = R.id.bsvDataRunOut;
bsvDataRunOut = ViewBindings.findChildViewById(connectDeviceAlertSettings, id);
if (bsvDataRunOut == null) {
break missingId;
}
final BorderlessSelectView bsvDataRunOut_;
bsvDataRunOut_ = (BorderlessSelectView) bsvDataRunOut;
final View bsvInternetSignalStrength;
id = R.id.bsvInternetSignalStrength;
bsvInternetSignalStrength = ViewBindings.findChildViewById(connectDeviceAlertSettings, id);
if (bsvInternetSignalStrength == null) {
break missingId;
}
final BorderlessSelectView bsvInternetSignalStrength_;
bsvInternetSignalStrength_ = (BorderlessSelectView) bsvInternetSignalStrength;
final LinearLayout rootView4;
// The section's own root view becomes the last constructor argument, so the section layout's top
// element must be a LinearLayout.
rootView4 = (LinearLayout) connectDeviceAlertSettings;
final TextView tvDeviceAlertSettings;
id = R.id.tvDeviceAlertSettings;
// tvDeviceAlertSettings and tvDeviceAlertSettingsMsg must be present, but neither is passed to
// DeviceAlertSettingsSection.
tvDeviceAlertSettings = (TextView) ViewBindings.findChildViewById(connectDeviceAlertSettings, id);
if (tvDeviceAlertSettings == null) {
break missingId;
}
final TextView tvDeviceAlertSettingsMsg;
id = R.id.tvDeviceAlertSettingsMsg;
tvDeviceAlertSettingsMsg = (TextView) ViewBindings.findChildViewById(connectDeviceAlertSettings, id);
if (tvDeviceAlertSettingsMsg == null) {
break missingId;
}
// Four select views first, then the section root, matching the constructor's parameter order.
connectDeviceAlertSettings_ = new DeviceAlertSettingsSection(bsvConnectionSpeed_, bsvDataRemaining_, bsvDataRunOut_, bsvInternetSignalStrength_, rootView4);
}
id = R.id.connectInternet;
final View connectInternet;
connectInternet = ViewBindings.findChildViewById(rootView, id);
if (connectInternet == null) {
break missingId;
}
final ConnectStatusCardBinding connectInternet_;
{
final View clInternetSource;
id = R.id.clInternetSource;
clInternetSource = ViewBindings.findChildViewById(connectInternet, id);
if (clInternetSource == null) {
break missingId;
}
final ConstraintLayout clInternetSource_;
// The internet-source row is passed as a ConstraintLayout, so it must have that type in the layout
// as well as being present.
clInternetSource_ = (ConstraintLayout) clInternetSource;
final ConstraintLayout rootView6;
rootView6 = (ConstraintLayout) connectInternet;
final ImageView ivHubRightArrow;
id = R.id.ivHubRightArrow;
ivHubRightArrow = (ImageView) ViewBindings.findChildViewById(connectInternet, id);
if (ivHubRightArrow == null) {
break missingId;
}
final ImageView ivInternetStatus;
id = R.id.ivInternetStatus;
ivInternetStatus = (ImageView) ViewBindings.findChildViewById(connectInternet, id);
if (ivInternetStatus == null) {
break missingId;
}
final TextView tvInternetSource;
id = R.id.tvInternetSource;
tvInternetSource = (TextView) ViewBindings.findChildViewById(connectInternet, id);
if (tvInternetSource == null) {
break missingId;
}
final TextView tvInternetSourceValue;
id = R.id.tvInternetSourceValue;
tvInternetSourceValue = (TextView) ViewBindings.findChildViewById(connectInternet, id);
if (tvInternetSourceValue == null) {
break missingId;
}
final TextView tvInternetStatus;
id = R.id.tvInternetStatus;
tvInternetStatus = (TextView) ViewBindings.findChildViewById(connectInternet, id);
if (tvInternetStatus == null) {
break missingId;
}
final TextView tvInternetStatusValue;
id = R.id.tvInternetStatusValue;
tvInternetStatusValue = (TextView) ViewBindings.findChildViewById(connectInternet, id);
if (tvInternetStatusValue == null) {
break missingId;
}
// Six of the eight looked-up views go into the card holder; tvInternetSource and tvInternetStatus
// count only toward the presence check.
connectInternet_ = new ConnectStatusCardBinding(clInternetSource_, rootView6, ivHubRightArrow, ivInternetStatus, tvInternetSourceValue, tvInternetStatusValue);
}
id = R.id.dividerBandwidthHistory;
final View dividerBandwidthHistory;
dividerBandwidthHistory = ViewBindings.findChildViewById(rootView, id);
if (dividerBandwidthHistory == null) {
break missingId;
}
id = R.id.dividerCloudConnection;
final View dividerCloudConnection;
dividerCloudConnection = ViewBindings.findChildViewById(rootView, id);
if (dividerCloudConnection == null) {
break missingId;
}
// dividerDataConnection, dividerManufacturer and dividerResources are required here but not kept
// in any field.
id = R.id.dividerDataConnection;
final View dividerDataConnection;
dividerDataConnection = ViewBindings.findChildViewById(rootView, id);
if (dividerDataConnection == null) {
break missingId;
}
id = R.id.dividerDeviceName;
final View dividerDeviceName;
dividerDeviceName = ViewBindings.findChildViewById(rootView, id);
if (dividerDeviceName == null) {
break missingId;
}
id = R.id.dividerManufacturer;
final View dividerManufacturer;
dividerManufacturer = ViewBindings.findChildViewById(rootView, id);
if (dividerManufacturer == null) {
break missingId;
}
id = R.id.dividerReportGPS;
final View dividerReportGPS;
dividerReportGPS = ViewBindings.findChildViewById(rootView, id);
if (dividerReportGPS == null) {
break missingId;
}
id = R.id.dividerResources;
final View dividerResources;
dividerResources = ViewBindings.findChildViewById(rootView, id);
if (dividerResources == null) {
break missingId;
}
id = R.id.dividerSpeedTest;
final View dividerSpeedTest;
dividerSpeedTest = ViewBindings.findChildViewById(rootView, id);
if (dividerSpeedTest == null) {
break missingId;
}
// The guideline must exist and be a Guideline, though it is not kept in any field.
id = R.id.guideline3;
final Guideline guideline3;
guideline3 = (Guideline) ViewBindings.findChildViewById(rootView, id);
if (guideline3 == null) {
break missingId;
}
id = R.id.llAlerts;
final LinearLayout llAlerts;
llAlerts = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
if (llAlerts == null) {
break missingId;
}
id = R.id.llConnectDataInformation;
final LinearLayout llConnectDataInformation;
llConnectDataInformation = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
if (llConnectDataInformation == null) {
break missingId;
}
id = R.id.llConnectionSpeed;
final LinearLayout llConnectionSpeed;
llConnectionSpeed = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
if (llConnectionSpeed == null) {
break missingId;
}
// llConnectivitySource, llDataRemaining and llUpdate are required in the same presence-only way.
id = R.id.llConnectivitySource;
final LinearLayout llConnectivitySource;
llConnectivitySource = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
if (llConnectivitySource == null) {
break missingId;
}
id = R.id.llDataRemaining;
final LinearLayout llDataRemaining;
llDataRemaining = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
if (llDataRemaining == null) {
break missingId;
}
id = R.id.llDeviceNotConnected;
final LinearLayout llDeviceNotConnected;
llDeviceNotConnected = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
if (llDeviceNotConnected == null) {
break missingId;
}
id = R.id.llLowData;
final LinearLayout llLowData;
llLowData = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
if (llLowData == null) {
break missingId;
}
id = R.id.llNoSubscription;
final LinearLayout llNoSubscription;
llNoSubscription = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
if (llNoSubscription == null) {
break missingId;
}
id = R.id.llSignalStrength;
final LinearLayout llSignalStrength;
llSignalStrength = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
if (llSignalStrength == null) {
break missingId;
}
id = R.id.llUpdate;
final LinearLayout llUpdate;
llUpdate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
if (llUpdate == null) {
break missingId;
}
id = R.id.lowDataTopBar;
final View lowDataTopBar;
lowDataTopBar = ViewBindings.findChildViewById(rootView, id);
if (lowDataTopBar == null) {
break missingId;
}
// mainLayout must be present as a ConstraintLayout but is not kept in any field.
id = R.id.mainLayout;
final ConstraintLayout mainLayout;
mainLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
if (mainLayout == null) {
break missingId;
}
id = R.id.manufacturerInfo;
final View manufacturerInfo;
manufacturerInfo = ViewBindings.findChildViewById(rootView, id);
if (manufacturerInfo == null) {
break missingId;
}
final FirmwareInfoBinding manufacturerInfo_;
manufacturerInfo_ = FirmwareInfoBinding.bind(manufacturerInfo);
// The resource ID is spelled with underscores while the field uses camel case; the lookup must use
// the ID exactly as the layout declares it.
id = R.id.refresh_control_compose_view;
final ComposeView refreshControlComposeView;
refreshControlComposeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
if (refreshControlComposeView == null) {
break missingId;
}
// Like the other nested holders, the GPS section is checked for presence here and then handed
// whole to its own bind method.
id = R.id.reportGPS;
final View reportGPS;
reportGPS = ViewBindings.findChildViewById(rootView, id);
if (reportGPS == null) {
break missingId;
}
final GpsReportBinding2 reportGPS_;
reportGPS_ = GpsReportBinding2.bind(reportGPS);
id = R.id.resourcesAndRemove;
final View resourcesAndRemove;
resourcesAndRemove = ViewBindings.findChildViewById(rootView, id);
if (resourcesAndRemove == null) {
break missingId;
}
final DeviceSettingsBinding resourcesAndRemove_;
resourcesAndRemove_ = DeviceSettingsBinding.bind(resourcesAndRemove);
id = R.id.rivDeviceName;
final RoundedInputView rivDeviceName;
rivDeviceName = (RoundedInputView) ViewBindings.findChildViewById(rootView, id);
if (rivDeviceName == null) {
break missingId;
}
id = R.id.rsvLocation;
final RoundedSelectView rsvLocation;
rsvLocation = (RoundedSelectView) ViewBindings.findChildViewById(rootView, id);
if (rsvLocation == null) {
break missingId;
}
id = R.id.shimmerCloudConnection;
final View shimmerCloudConnection;
shimmerCloudConnection = ViewBindings.findChildViewById(rootView, id);
if (shimmerCloudConnection == null) {
break missingId;
}
final ShimmerPlaceholderBinding shimmerCloudConnection_;
shimmerCloudConnection_ = ShimmerPlaceholderBinding.bind(shimmerCloudConnection);
// Each shimmer view follows the same two steps, a presence check on rootView and then
// ShimmerPlaceholderBinding.bind; there are eight such pairs in all.
id = R.id.shimmerConnectDataInformation;
final View shimmerConnectDataInformation;
shimmerConnectDataInformation = ViewBindings.findChildViewById(rootView, id);
if (shimmerConnectDataInformation == null) {
break missingId;
}
final ShimmerPlaceholderBinding shimmerConnectDataInformation_;
shimmerConnectDataInformation_ = ShimmerPlaceholderBinding.bind(shimmerConnectDataInformation);
id = R.id.shimmerConnectInternet;
final View shimmerConnectInternet;
shimmerConnectInternet = ViewBindings.findChildViewById(rootView, id);
if (shimmerConnectInternet == null) {
break missingId;
}
final ShimmerPlaceholderBinding shimmerConnectInternet_;
shimmerConnectInternet_ = ShimmerPlaceholderBinding.bind(shimmerConnectInternet);
id = R.id.shimmerConnectionSpeed;
final View shimmerConnectionSpeed;
shimmerConnectionSpeed = ViewBindings.findChildViewById(rootView, id);
if (shimmerConnectionSpeed == null) {
break missingId;
}
final ShimmerPlaceholderBinding shimmerConnectionSpeed_;
shimmerConnectionSpeed_ = ShimmerPlaceholderBinding.bind(shimmerConnectionSpeed);
id = R.id.shimmerManufacturerInfo;
final View shimmerManufacturerInfo;
shimmerManufacturerInfo = ViewBindings.findChildViewById(rootView, id);
if (shimmerManufacturerInfo == null) {
break missingId;
}
final ShimmerPlaceholderBinding shimmerManufacturerInfo_;
shimmerManufacturerInfo_ = ShimmerPlaceholderBinding.bind(shimmerManufacturerInfo);
id = R.id.shimmerRefreshControl;
final View shimmerRefreshControl;
shimmerRefreshControl = ViewBindings.findChildViewById(rootView, id);
if (shimmerRefreshControl == null) {
break missingId;
}
final ShimmerPlaceholderBinding shimmerRefreshControl_;
shimmerRefreshControl_ = ShimmerPlaceholderBinding.bind(shimmerRefreshControl);
id = R.id.shimmerSignalStrength;
final View shimmerSignalStrength;
shimmerSignalStrength = ViewBindings.findChildViewById(rootView, id);
if (shimmerSignalStrength == null) {
break missingId;
}
final ShimmerPlaceholderBinding shimmerSignalStrength_;
shimmerSignalStrength_ = ShimmerPlaceholderBinding.bind(shimmerSignalStrength);
id = R.id.shimmerWiFiBand;
final View shimmerWiFiBand;
shimmerWiFiBand = ViewBindings.findChildViewById(rootView, id);
if (shimmerWiFiBand == null) {
break missingId;
}
final ShimmerPlaceholderBinding shimmerWiFiBand_;
shimmerWiFiBand_ = ShimmerPlaceholderBinding.bind(shimmerWiFiBand);
id = R.id.svDeviceDetails;
final ScrollView svDeviceDetails;
svDeviceDetails = (ScrollView) ViewBindings.findChildViewById(rootView, id);
if (svDeviceDetails == null) {
break missingId;
}
// The toolbar must be a MaterialToolbar; a plain toolbar in the layout would fail at this cast.
id = R.id.tbDevice;
final MaterialToolbar tbDevice;
tbDevice = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
if (tbDevice == null) {
break missingId;
}
// tvAddData is looked up only to require it; tvConnectionSpeedHeader, tvConnectivitySource,
// tvDataRemaining, tvLowData, tvNoSubscription and tvSignalStrengthHeader below are also not
// passed to the constructor.
id = R.id.tvAddData;
final TextView tvAddData;
tvAddData = (TextView) ViewBindings.findChildViewById(rootView, id);
if (tvAddData == null) {
break missingId;
}
id = R.id.tvAdvancedSettings;
final TextView tvAdvancedSettings;
tvAdvancedSettings = (TextView) ViewBindings.findChildViewById(rootView, id);
if (tvAdvancedSettings == null) {
break missingId;
}
id = R.id.tvBandwidthHistory;
final TextView tvBandwidthHistory;
tvBandwidthHistory = (TextView) ViewBindings.findChildViewById(rootView, id);
if (tvBandwidthHistory == null) {
break missingId;
}
id = R.id.tvBandwidthPlaceholder;
final TextView tvBandwidthPlaceholder;
tvBandwidthPlaceholder = (TextView) ViewBindings.findChildViewById(rootView, id);
if (tvBandwidthPlaceholder == null) {
break missingId;
}
id = R.id.tvConnectionSpeed;
final TextView tvConnectionSpeed;
tvConnectionSpeed = (TextView) ViewBindings.findChildViewById(rootView, id);
if (tvConnectionSpeed == null) {
break missingId;
}
id = R.id.tvConnectionSpeedHeader;
final TextView tvConnectionSpeedHeader;
tvConnectionSpeedHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
if (tvConnectionSpeedHeader == null) {
break missingId;
}
id = R.id.tvConnectivitySource;
final TextView tvConnectivitySource;
tvConnectivitySource = (TextView) ViewBindings.findChildViewById(rootView, id);
if (tvConnectivitySource == null) {
break missingId;
}
id = R.id.tvConnectivitySrcName;
final TextView tvConnectivitySrcName;
tvConnectivitySrcName = (TextView) ViewBindings.findChildViewById(rootView, id);
if (tvConnectivitySrcName == null) {
break missingId;
}
id = R.id.tvDataRemaining;
final TextView tvDataRemaining;
tvDataRemaining = (TextView) ViewBindings.findChildViewById(rootView, id);
if (tvDataRemaining == null) {
break missingId;
}
id = R.id.tvDataRemainingValue;
final TextView tvDataRemainingValue;
tvDataRemainingValue = (TextView) ViewBindings.findChildViewById(rootView, id);
if (tvDataRemainingValue == null) {
break missingId;
}
id = R.id.tvDeviceNotConnected;
final TextView tvDeviceNotConnected;
tvDeviceNotConnected = (TextView) ViewBindings.findChildViewById(rootView, id);
if (tvDeviceNotConnected == null) {
break missingId;
}
id = R.id.tvLowData;
final TextView tvLowData;
tvLowData = (TextView) ViewBindings.findChildViewById(rootView, id);
if (tvLowData == null) {
break missingId;
}
id = R.id.tvManageSubscriptions;
final TextView tvManageSubscriptions;
tvManageSubscriptions = (TextView) ViewBindings.findChildViewById(rootView, id);
if (tvManageSubscriptions == null) {
break missingId;
}
id = R.id.tvManageWifi;
final TextView tvManageWifi;
tvManageWifi = (TextView) ViewBindings.findChildViewById(rootView, id);
if (tvManageWifi == null) {
break missingId;
}
id = R.id.tvNoSubscription;
final TextView tvNoSubscription;
tvNoSubscription = (TextView) ViewBindings.findChildViewById(rootView, id);
if (tvNoSubscription == null) {
break missingId;
}
id = R.id.tvSignalStrengthHeader;
final TextView tvSignalStrengthHeader;
tvSignalStrengthHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
if (tvSignalStrengthHeader == null) {
break missingId;
}
id = R.id.tvSignalStrengthValue;
final TextView tvSignalStrengthValue;
tvSignalStrengthValue = (TextView) ViewBindings.findChildViewById(rootView, id);
if (tvSignalStrengthValue == null) {
break missingId;
}
id = R.id.tvUpdateAvailable;
final TextView tvUpdateAvailable;
tvUpdateAvailable = (TextView) ViewBindings.findChildViewById(rootView, id);
if (tvUpdateAvailable == null) {
break missingId;
}
// The root is cast only after every lookup has succeeded, so a root that is not a
// LinearLayoutCompat throws ClassCastException at the very end. The cast result is not passed on.
final LinearLayoutCompat rootView1;
rootView1 = (LinearLayoutCompat) rootView;
// Arguments follow the constructor's parameter order; holders use the underscored locals so that
// the nested binding is stored, not the raw view it was built from.
return new DeviceDetailsBinding(wifiBand, avOutOfDate, btnSpeedTest, cloudConnection_, connectDeviceAlertSettings_, connectInternet_, dividerBandwidthHistory, dividerCloudConnection, dividerDeviceName, dividerReportGPS, dividerSpeedTest, llAlerts, llConnectDataInformation, llConnectionSpeed, llDeviceNotConnected, llLowData, llNoSubscription, llSignalStrength, lowDataTopBar, manufacturerInfo_, refreshControlComposeView, reportGPS_, resourcesAndRemove_, rivDeviceName, rsvLocation, shimmerCloudConnection_, shimmerConnectDataInformation_, shimmerConnectInternet_, shimmerConnectionSpeed_, shimmerManufacturerInfo_, shimmerRefreshControl_, shimmerSignalStrength_, shimmerWiFiBand_, svDeviceDetails, tbDevice, tvAdvancedSettings, tvBandwidthHistory, tvBandwidthPlaceholder, tvConnectionSpeed, tvConnectivitySrcName, tvDataRemainingValue, tvDeviceNotConnected, tvManageSubscriptions, tvManageWifi, tvSignalStrengthValue, tvUpdateAvailable);
}
// Reached only through a break, when id still holds the ID whose lookup returned null.
String missingId;
// getResourceName turns the numeric ID back into its full resource name. For example, if
// rsvLocation is absent, id equals R.id.rsvLocation and the message ends with the name whose entry
// part is rsvLocation.
missingId = rootView.getResources().getResourceName(id);
// Callers never get a partially filled binding or a null result; a missing view always surfaces as
// this exception naming the first absent ID in lookup order.
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
