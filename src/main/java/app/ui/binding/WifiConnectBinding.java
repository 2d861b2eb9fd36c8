package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.pelrotix.halo.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the hub Wi-Fi connect screen. Twelve ids are required, including the nested status view.
 * The alert switch, the use-Wi-Fi text and R.id.view are checked but not kept.
 */
public final class WifiConnectBinding implements ViewBinding {
    @NonNull
    public final MaterialButton helpButton;

    @NonNull
    public final MaterialButton scanButton;

    @NonNull
    public final ConstraintLayout savedRecordsLayout;

    @NonNull
    public final LinearProgressIndicator progressIndicator;

    @NonNull
    public final RecyclerView networksList;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView addNetworkView;

    @NonNull
    public final TextView searchingView;

    @NonNull
    public final WifiStatusBinding wifiStatusBinding;

    public WifiConnectBinding(@NonNull MaterialButton helpButton, @NonNull MaterialButton scanButton,
            @NonNull ConstraintLayout savedRecordsLayout,
            @NonNull LinearProgressIndicator progressIndicator,
            @NonNull RecyclerView networksList, @NonNull MaterialToolbar toolbar,
            @NonNull TextView addNetworkView, @NonNull TextView searchingView,
            @NonNull WifiStatusBinding wifiStatusBinding) {
        this.helpButton = helpButton;
        this.scanButton = scanButton;
        this.savedRecordsLayout = savedRecordsLayout;
        this.progressIndicator = progressIndicator;
        this.networksList = networksList;
        this.toolbar = toolbar;
        this.addNetworkView = addNetworkView;
        this.searchingView = searchingView;
        this.wifiStatusBinding = wifiStatusBinding;
    }

    @NonNull
    public static WifiConnectBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id records the lookup in progress. For example, a missing rvHubWifiList is the name
            // reported even after five earlier views were found.
            id = R.id.btnHelpWithWifiSetup;
            MaterialButton helpButton = ViewBindings.findChildViewById(rootView, R.id.btnHelpWithWifiSetup);
            if (helpButton != null) {
                id = R.id.btnScanForOtherNetworks;
                MaterialButton scanButton = ViewBindings.findChildViewById(rootView, R.id.btnScanForOtherNetworks);
                if (scanButton != null) {
                    id = R.id.clWifiRecords;
                    ConstraintLayout savedRecordsLayout = ViewBindings.findChildViewById(rootView, R.id.clWifiRecords);
                    if (savedRecordsLayout != null) {
                        id = R.id.deviceAlertSwitch;
                        // Required for binding to succeed, though the switch is not exposed.
                        SwitchMaterial deviceAlertSwitch = ViewBindings.findChildViewById(rootView, R.id.deviceAlertSwitch);
                        if (deviceAlertSwitch != null) {
                            id = R.id.linearProgressIndicator;
                            LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, R.id.linearProgressIndicator);
                            if (progressIndicator != null) {
                                id = R.id.rvHubWifiList;
                                RecyclerView networksList = ViewBindings.findChildViewById(rootView, R.id.rvHubWifiList);
                                if (networksList != null) {
                                    id = R.id.tbHubConnectWifi;
                                    MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.tbHubConnectWifi);
                                    if (toolbar != null) {
                                        id = R.id.tvAddNetwork;
                                        TextView addNetworkView = ViewBindings.findChildViewById(rootView, R.id.tvAddNetwork);
                                        if (addNetworkView != null) {
                                            id = R.id.tvSearchingForWiFi;
                                            TextView searchingView = ViewBindings.findChildViewById(rootView, R.id.tvSearchingForWiFi);
                                            if (searchingView != null) {
                                                id = R.id.tvUseWifi;
                                                // Checked for presence only. No field holds this
                                                // text.
                                                TextView useWifi = ViewBindings.findChildViewById(rootView, R.id.tvUseWifi);
                                                if (useWifi != null) {
                                                    // R.id.view is required like the others but is not
                                                    // stored.
                                                    id = R.id.view;
                                                    View sharedView = ViewBindings.findChildViewById(rootView, R.id.view);
                                                    if (sharedView != null) {
                                                        id = R.id.wifiStatus;
                                                        View wifiStatusView = ViewBindings.findChildViewById(rootView, R.id.wifiStatus);
                                                        if (wifiStatusView != null) {
                                                            // The status view is wrapped in its own binding only
                                                            // after every other view is found. It is the last
                                                            // step before the root cast.
                                                            WifiStatusBinding wifiStatusBinding = WifiStatusBinding.bind(wifiStatusView);
                                                            // The root must be a ConstraintLayout.
                                                            ConstraintLayout layoutRoot = (ConstraintLayout) rootView;
                                                            return new WifiConnectBinding(helpButton, scanButton, savedRecordsLayout, progressIndicator, networksList, toolbar, addNetworkView, searchingView, wifiStatusBinding);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null, with id naming that lookup.
            break missingId;
        }
        // The message uses the full resource name from getResourceName, in package:type/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
