/*
 * Builds a developer screen for finding and inspecting a fob device over Bluetooth. It uses an
 * activity-scoped view model whose LiveData streams drive the view, and a toolbar and search
 * button that hand clicks to listener objects. Each observed value is passed to a callback object
 * built with this fragment. After the observers are registered, the device manager is initialised,
 * but only when the Bluetooth permission checks for the running Android version pass.
 */
package com.pelrotix.halo.ui.devtools

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.callbacks.ActionClickListener2
import app.ui.callbacks.HomeClickListener
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentFobDemoBinding
import com.pelrotix.halo.domain.devtools.FobDemoViewModel
import androidx.core.content.ContextCompat
import devtools.ButtonOneStateCallback
import devtools.ButtonThreeStateCallback
import devtools.ButtonTwoStateLambda
import devtools.BatteryCallback
import devtools.ConnectionStateCallback
import devtools.DeviceInfoCallback
import devtools.DeviceSearchCallback
import devtools.HumidityCallback
import devtools.PageStateCallback
import devtools.RssiCallback
import devtools.StartPage
import devtools.TemperatureCallback

class FobDemoFragment :
    Fragment(R.layout.fragment_fob_demo) {

    /**
     * The delegate binds to the fragment's current view, so it is only valid between view creation
     * and view destruction.
     */
    private val viewBinding: FragmentFobDemoBinding
        by viewBinding(FragmentFobDemoBinding::bind)
    /**
     * Exposes the same binding publicly, while code inside this class reads the private delegate
     * directly.
     */
    val binding: FragmentFobDemoBinding get() = viewBinding

    /**
     * Scoped to the hosting activity, so the same instance survives this fragment's view being
     * recreated and is shared with other fragments of that activity.
     */
    val viewModel: FobDemoViewModel by activityViewModels()

    var state: StartPage = StartPage.PageInit

    // ----------------------------------------
    // Init
    // ----------------------------------------
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Toolbar navigation and title
        viewBinding.toolbar.apply {
            setNavigationOnClickListener(HomeClickListener(this@FobDemoFragment, 1))
            title = "HaloFob WDAL"
        }

        // Start Fob discovery
        viewBinding.btnSearchFob.setOnClickListener(
            ActionClickListener2(this@FobDemoFragment, 1)
        )

        // Observe page state
        viewModel.pageState.observe(viewLifecycleOwner) {
            // Each emission builds a new callback around this fragment and invokes it with the
            // value. Observing with viewLifecycleOwner removes the observer when the view is
            // destroyed, so a recreated view does not get duplicate observers.
            PageStateCallback(this@FobDemoFragment)(it)
        }

        // Observe discovered devices
        viewModel.devices.observe(viewLifecycleOwner) {
            DeviceSearchCallback(this@FobDemoFragment)(it)
        }

        // Observe connection state
        viewModel.scanResults.observe(viewLifecycleOwner) {
            ConnectionStateCallback(this@FobDemoFragment)(it)
        }

        // Observe device info
        viewModel.deviceInformation.observe(viewLifecycleOwner) {
            DeviceInfoCallback(this@FobDemoFragment)(it)
        }

        // Observe telemetry
        viewModel.rssi.observe(viewLifecycleOwner) {
            RssiCallback(this@FobDemoFragment)(it)
        }

        viewModel.latitude.observe(viewLifecycleOwner) {
            BatteryCallback(this@FobDemoFragment)(it)
        }

        viewModel.longitude.observe(viewLifecycleOwner) {
            TemperatureCallback(this@FobDemoFragment)(it)
        }

        viewModel.accuracy.observe(viewLifecycleOwner) {
            HumidityCallback(this@FobDemoFragment)(it)
        }

        // Observe button states
        viewModel.batteryLevel.observe(viewLifecycleOwner) {
            ButtonOneStateCallback(this@FobDemoFragment)(it)
        }

        viewModel.signalStrength.observe(viewLifecycleOwner) {
            ButtonTwoStateLambda(this@FobDemoFragment)(it)
        }

        viewModel.temperature.observe(viewLifecycleOwner) {
            ButtonThreeStateCallback(this@FobDemoFragment)(it)
        }

        // Initialise the device manager only once the Bluetooth permissions are granted
        val model = viewModel
        // requireContext throws if the fragment is detached, but it is attached during
        // onViewCreated.
        val context = requireContext()
        val permissionChecker = model.permissionRegistry
        // The legacy BLUETOOTH permission is checked first, against the registry's own context,
        // and it gates both branches. If it is not granted, the manager is never initialised here.
        if (ContextCompat.checkSelfPermission(permissionChecker.context, "android.permission.BLUETOOTH") == PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On API 31 and above, scan and connect must both be granted. If either is
                // missing, initialisation is skipped and this method does not retry it.
                if (permissionChecker.hasBluetoothScanPermission() && permissionChecker.hasBluetoothConnectPermission()) {
                    PelrotixDeviceManager.init(context)
                }
            } else {
                // Below API 31, the legacy grant alone is enough.
                PelrotixDeviceManager.init(context)
            }
        }
    }
}
