/*
 * Drives the Wi-Fi connection screen. It sets up the toolbar and click listeners, then observes
 * four streams from the activity-scoped ConnectWifiViewModel: view state, connect info, connect
 * status and scan results. Each stream gets its own handler, and every handler except
 * WifiClickListener receives this fragment, so the public fields (binding aliases, dialog,
 * launchState, handler) act as state the handlers share. launchState starts at FirstLaunch.
 */
package com.pelrotix.halo.ui.connect

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import app.ui.callbacks.FinderClickListener
import app.ui.callbacks.FragmentNavClickListener3
import app.ui.callbacks.HiltWifiFragment
import app.ui.callbacks.OnboardingClickListener2
import app.ui.callbacks.WifiClickListener
import app.ui.callbacks.WifiStateHandler2
import app.ui.callbacks.WifiInfoHandler
import app.ui.callbacks.WifiListUpdater
import app.ui.callbacks.WifiStateHandler
import app.ui.listeners.ConnectMenuCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentTravConnectWifiBinding
import com.pelrotix.halo.domain.connect.ConnectWifiViewModel
import symeza.SetupStep
import logging.Logger2 as AppLogger

class ConnectWifiFragment : HiltWifiFragment(R.layout.fragment_trav_connect_wifi) {

    val viewBinding: FragmentTravConnectWifiBinding by viewBinding(FragmentTravConnectWifiBinding::bind)
    /**
     * Both aliases return the same delegated binding, so they are valid only while the view
     * exists.
     */
    val binding: FragmentTravConnectWifiBinding get() = viewBinding
    val viewBinding5: FragmentTravConnectWifiBinding get() = viewBinding
    var dialog: AlertDialog? = null
    val activityScope = lazy { NavHostFragment.findNavController(this@ConnectWifiFragment) }
    val viewModel by activityViewModels<ConnectWifiViewModel>()
    var launchState: SetupStep = SetupStep.FirstLaunch
    /**
     * Work posted to this handler runs on the main thread.
     */
    val handler = Handler(Looper.getMainLooper())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The log entry is written before super.onViewCreated runs.
        AppLogger.info("View presented")

        super.onViewCreated(view, savedInstanceState)

        with(viewBinding.toolbar) {
            setNavigationOnClickListener(FinderClickListener(this@ConnectWifiFragment, 0))
            title = context.getString(R.string.connect_to_wifi)
            setOnMenuItemClickListener(ConnectMenuCallback(this@ConnectWifiFragment, 2))
        }

        viewBinding.addNetworkText.setOnClickListener(FragmentNavClickListener3(this@ConnectWifiFragment, 0))
        viewBinding.scanButton.setOnClickListener(OnboardingClickListener2(this@ConnectWifiFragment, 0))
        // This listener gets no fragment reference, unlike the others.
        viewBinding.wifiStatus.stepText.setOnClickListener(WifiClickListener())

        // All four observers are tied to viewLifecycleOwner, so they stop with the view and are
        // registered again whenever the view is recreated.
        viewModel.viewModelState.observe(viewLifecycleOwner, WifiStateHandler(this@ConnectWifiFragment))
        viewModel.connectInfo.observe(viewLifecycleOwner, WifiInfoHandler(this@ConnectWifiFragment))
        viewModel.connectStatus.observe(viewLifecycleOwner, WifiStateHandler2(this@ConnectWifiFragment))
        viewModel.scanResults.observe(viewLifecycleOwner, WifiListUpdater(this@ConnectWifiFragment))
    }
}
