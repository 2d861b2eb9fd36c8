/*
 * Builds a developer screen that binds the toolbar and three buttons to click listeners, observes
 * five view-model streams through callbacks given this fragment, and starts the device manager
 * when Bluetooth permissions allow. The view model is scoped to the activity, so its streams
 * outlive this fragment's view and are shared with other fragments of that activity. Observers use
 * viewLifecycleOwner, so they are removed when the view is destroyed and added again on each
 * onViewCreated.
 */
package com.pelrotix.halo.ui.devtools

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer

import by.kirich1409.viewbindingdelegate.viewBinding

import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentAlbevoDemoBinding
import com.pelrotix.halo.domain.devtools.AlbevoDemoViewModel

import app.click.FactoryResetClickListener
import app.click.SatSignalClickListener
import app.ui.callbacks.ClickHandler
import app.ui.callbacks.FragmentClickHandler

import devtools.ConnectionStateLambda
import devtools.DeviceInformationLambda
import devtools.DeviceListUpdater
import devtools.DemoPageState as PageState
import devtools.PageStateLambda
import devtools.AlbevoChannelListCallback

class AlbevoDemoFragment : Fragment(R.layout.fragment_albevo_demo) {

    val viewModel: AlbevoDemoViewModel by activityViewModels()
    val viewBinding: FragmentAlbevoDemoBinding by viewBinding(FragmentAlbevoDemoBinding::bind)
    val binding: FragmentAlbevoDemoBinding get() = viewBinding
    /**
     * Starts as PageInit until page-state updates arrive.
     */
    var pageState = PageState.PageInit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.toolbar.setNavigationOnClickListener(SatSignalClickListener(this, 2))
        viewBinding.toolbar.title = "Albevo WDAL"

        viewBinding.btnSearchAlbevo.setOnClickListener(FactoryResetClickListener(this, 3))
        viewBinding.btnScan.setOnClickListener(ClickHandler(this, 1))
        viewBinding.btnDisconnect.setOnClickListener(FragmentClickHandler(this, 1))

        viewModel.pageState.observe(viewLifecycleOwner, Observer(PageStateLambda(this)))
        viewModel.scanResults.observe(viewLifecycleOwner, Observer(ConnectionStateLambda(this)))
        viewModel.devices.observe(viewLifecycleOwner, Observer(DeviceListUpdater(this)))
        viewModel.deviceInformation.observe(viewLifecycleOwner, Observer(DeviceInformationLambda(this)))
        viewModel.channelEntries.observe(viewLifecycleOwner, Observer(AlbevoChannelListCallback(this)))

        // Initialise the device manager only once the Bluetooth permissions are granted.
        val permissionChecker = viewModel.permissionRegistry
        val context = requireContext()
        // The legacy BLUETOOTH permission is checked against the registry's context, not
        // requireContext(); if it is denied, init is skipped on every API level.
        if (ContextCompat.checkSelfPermission(
                permissionChecker.context,
                "android.permission.BLUETOOTH"
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // From API 31 (S), scan and connect are separate runtime permissions, so both must
            // also be held. For example, on API 33 with BLUETOOTH granted but connect denied, init
            // is not called; below S the legacy grant alone is enough.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (permissionChecker.hasBluetoothScanPermission() && permissionChecker.hasBluetoothConnectPermission()) {
                    PelrotixDeviceManager.init(context)
                }
            } else {
                PelrotixDeviceManager.init(context)
            }
        }
    }
}
