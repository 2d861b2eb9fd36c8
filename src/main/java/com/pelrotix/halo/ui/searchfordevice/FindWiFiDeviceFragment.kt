package com.pelrotix.halo.ui.searchfordevice

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.devicesearch.ConnectionStateLambda
import app.devicesearch.DiscoveredDevicesCallback
import app.devicesearch.FindWiFiDeviceContent
import app.devicesearch.ScanResultsHandler
import app.devicesearch.SerialNumberFromStatusSetter
import app.devicesearch.SerialNumberFromWfrSetter
import app.devicesearch.WifiConnectTrigger
import app.devicesearch.WifiConnectivityCollector
import app.devicesearch.WifiStateHandler
import app.devicesearch.WifiStatusLambda
import kotlinx.coroutines.launch
import app.devicesearch.NavigateToRegisterAction
import app.devicesearch.OpenWifiSettingsAction
import app.devicesearch.PermissionResultHandler
import app.util2.NetworkMonitor
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import com.pelrotix.halo.domain.home.HomeViewModel
import com.pelrotix.halo.domain.register.RegisterDeviceViewModel
import com.pelrotix.halo.domain.searchfordevice.DeviceConnectAddViewModel
import com.pelrotix.halo.domain.searchfordevice.FindWiFiDeviceViewModel
import com.pelrotix.halo.domain.wfr.WFRHomeViewModel

/**
 * Finds a Wi-Fi device (ConnecT or WFR, by the "device_family_name" argument) on the local
 * network: asks for location permission, starts the family's search and connection, and leads to
 * registration once the device's identifier and network are known.
 */
class FindWiFiDeviceFragment : Fragment() {
    val findWiFiDeviceViewModel: FindWiFiDeviceViewModel by viewModels()
    val connectViewModel: ConnectHomeViewModel by activityViewModels()
    val wfrHomeViewModel: WFRHomeViewModel by activityViewModels()
    val registerDeviceViewModel: RegisterDeviceViewModel by activityViewModels()
    val deviceConnectAddViewModel: DeviceConnectAddViewModel by activityViewModels()
    val homeViewModel = activityViewModels<HomeViewModel>()

    val mainHandler = Handler(Looper.getMainLooper())
    var networkMonitor: NetworkMonitor? = null
    val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionResultHandler(this))

    var deviceFamilyName: String = ""
    /** The identifier the found device must carry; null accepts the first one found. */
    var deviceIdentifier: String? = null
    /** What the admin password prompt shows, marked wrong, when the router asks again after a try; null before any try. */
    var deviceConfigKey: String? = null
    var wifiSsid: String = ""
    /** The identifier the device reports once connected; empty until then. */
    var errorCode: String = ""
    var isSearching = false
    var identifierRequested = false
    /** Whether location permission has already been asked for on this screen. */
    var permissionRequested = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        deviceFamilyName = arguments?.getString("device_family_name") ?: ""
        deviceIdentifier = arguments?.getString("device_identifier")
        networkMonitor = NetworkMonitor(requireContext().applicationContext)
        return ComposeView(requireContext()).apply {
            setContent { FindWiFiDeviceContent(this@FindWiFiDeviceFragment).render() }
        }
    }

    /** The search's results, connection states and answers reach the screen through the first commit's handlers. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        wfrHomeViewModel.devices.observe(viewLifecycleOwner, DiscoveredDevicesCallback(this))
        wfrHomeViewModel.connectionResult.observe(viewLifecycleOwner, ConnectionStateLambda(this))
        wfrHomeViewModel.statusLiveData.observe(viewLifecycleOwner, SerialNumberFromWfrSetter(this))
        connectViewModel.connectionStateLiveData.observe(viewLifecycleOwner, WifiStateHandler(this))
        connectViewModel.statusInfoLiveData.observe(viewLifecycleOwner, SerialNumberFromStatusSetter(this))
        connectViewModel.authRequired.observe(viewLifecycleOwner, WifiConnectTrigger(this))
        connectViewModel.isConfigured.observe(viewLifecycleOwner, WifiConnectTrigger(this))
        connectViewModel.scanResults.observe(viewLifecycleOwner, ScanResultsHandler(this))
        deviceConnectAddViewModel.connectErrorState.observe(viewLifecycleOwner, WifiStatusLambda(this))
        viewLifecycleOwner.lifecycleScope.launch { WifiConnectivityCollector.collect(this@FindWiFiDeviceFragment) }
    }

    override fun onResume() {
        super.onResume()
        // Without location permission no Wi-Fi device can be found; the result handler starts the search.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            PermissionResultHandler(this).onActivityResult(true)
        } else if (!permissionRequested) {
            permissionRequested = true
            permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    override fun onDestroyView() {
        cleanUp()
        super.onDestroyView()
    }

    fun startConnectionAttempt() {
        // A ConnecT router is looked for by its serial (the identifier asked for), when there is one.
        if (deviceFamilyName == "CONNECT") {
            deviceIdentifier?.let { connectViewModel.connectToDevice(it, null) } ?: connectViewModel.startDeviceScan()
        } else wfrHomeViewModel.startDiscovery()
    }

    /** Stops the pending checks and retries of this screen. */
    fun cleanUp() {
        mainHandler.removeCallbacksAndMessages(null)
        isSearching = false
        identifierRequested = false
    }

    /** The screen's own search state, which callers reset before leaving. */
    fun bindViewModelObservers(): FindWiFiDeviceViewModel = findWiFiDeviceViewModel

    companion object {
        @Composable
        fun renderContent(fragment: FindWiFiDeviceFragment) {
            val viewModel = fragment.findWiFiDeviceViewModel
            val step by viewModel.wifiStepState.collectAsState()
            val ssid by viewModel.wifiSsidState.collectAsState()
            Column {
                CurrentNetworkContent(ssid)
                Button(onClick = OpenWifiSettingsAction(fragment)) { Text(stringResource(R.string.connect_to_wifi)) }
                if ((step ?: 0) >= 4) {
                    DeviceDetailsContent(fragment.deviceFamilyName, fragment.wifiSsid)
                    Button(onClick = NavigateToRegisterAction(fragment)) { Text(stringResource(R.string.register)) }
                } else {
                    ConnectDeviceContent(stringResource(R.string.searching_for), fragment.deviceFamilyName)
                }
            }
        }
    }
}
