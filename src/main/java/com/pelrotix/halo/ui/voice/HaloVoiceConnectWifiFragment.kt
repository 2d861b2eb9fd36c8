/*
 * HaloVoiceConnectWifiFragment lists the Wi-Fi networks offered by the Halo Voice and connects to
 * the chosen one through a view model shared at activity scope. onViewCreated attaches the
 * toolbar, button and menu listeners, then observes scan results, connection state, selected
 * network and auth state. Those observers and listeners call back into this fragment.
 * scanNetworks, retryConnection and openAddNetwork are the actions they can trigger: scan,
 * reconnect, or go to the add-network form.
 */
package com.pelrotix.halo.ui.voice

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.arrow.ArrowHandler
import app.ui.binding.WifiConnectBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import androidx.fragment.app.Fragment as BaseWifiFragment
import app.voice.callbacks.WifiAuthStateObserver
import app.voice.callbacks.WifiConnectStateObserver
import app.voice.callbacks.WifiScanListObserver
import app.voice.callbacks.WifiScanRecordObserver
import com.pelrotix.halo.domain.voice.HaloVoiceDataConnectionViewModel
import com.pelrotix.halo.R
import app.ui.handlers.DataActionClickListener
import app.ui.handlers.DeviceActionClickListener
import app.ui.handlers.DeviceConnectClickListener
import app.ui.handlers.FragmentClickListener2
import app.ui.handlers.AlbevoClickListener2
import app.ui.handlers.TargetClickListener
import symeza.SetupStep
import androidx.navigation.fragment.NavHostFragment

class HaloVoiceConnectWifiFragment : BaseWifiFragment(R.layout.fragment_hub_connect_wifi) {
    /**
     * Each access binds the current view again through requireView, so it is only valid while the
     * fragment's view exists.
     */
    val viewBinding get() = WifiConnectBinding.bind(requireView())
    /**
     * The navigation controller is looked up on first use and kept for later navigation, such as
     * openAddNetwork.
     */
    val activityLazy by lazy { NavHostFragment.findNavController(this) }

    /** The navigation controller, made on first use, as the toolbar menu listener reads it. */
    val navController = lazy { NavHostFragment.findNavController(this) }

    /**
     * activityViewModels gives the same instance the add-network fragment receives, so both
     * screens share network and connection state.
     */
    private val viewModel: HaloVoiceDataConnectionViewModel by activityViewModels()

    /**
     * The step starts as FirstLaunch; other code can change it.
     */
    var setupStep = SetupStep.FirstLaunch

    /** Lists the networks the Halo Voice offers (the view model's network list) for picking. */
    fun scanNetworks() {
        // The coroutine runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { voice.ScanWifiLambda(viewModel) }
    }

    /** Tries the chosen network again after a failed connection. */
    fun retryConnection() {
        // This calls connectToWifi again with no arguments; the network it targets comes from the
        // view model's state.
        viewModel.connectToWifi()
    }

    /** Opens the form for a network that does not broadcast its name. */
    fun openAddNetwork() {
        // Navigation uses the action defined from this screen to the add-network form, so it needs
        // this fragment's navigation destination to be current.
        activityLazy.navigate(R.id.action_haloVoiceConnectWifiFragment_to_haloVoiceAddNetworkFragment)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        viewBinding.run {
            toolbar.apply {
                setNavigationOnClickListener(DeviceConnectClickListener(this@HaloVoiceConnectWifiFragment, 2))
                title = context.getString(R.string.connect_to_wifi)
                // The toolbar menu handler receives this fragment and reads navController through
                // it.
                setOnMenuItemClickListener(ArrowHandler(this@HaloVoiceConnectWifiFragment))
            }

            addNetworkView.setOnClickListener(FragmentClickListener2(this@HaloVoiceConnectWifiFragment, 2))
            helpButton.setOnClickListener(DeviceActionClickListener(this@HaloVoiceConnectWifiFragment, 3))

            savedRecordsLayout.setOnClickListener(
                DataActionClickListener(
                    this@HaloVoiceConnectWifiFragment, 2
                )
            )
            scanButton.setOnClickListener(TargetClickListener(this@HaloVoiceConnectWifiFragment, 3))

            // Every observer is bound to viewLifecycleOwner, so it is removed when the view is
            // destroyed and added again once when the view is recreated.
            viewModel.scanResults.observe(
                viewLifecycleOwner,
                Observer(WifiScanListObserver(this@HaloVoiceConnectWifiFragment))
            )
            viewModel.connectionState.observe(
                viewLifecycleOwner,
                Observer(WifiConnectStateObserver(this@HaloVoiceConnectWifiFragment))
            )
            // Null values are dropped here, so the selected-network observer only ever receives a
            // network.
            viewModel.selectedNetwork.observe(
                viewLifecycleOwner,
                Observer { it?.let(WifiScanRecordObserver(this@HaloVoiceConnectWifiFragment)) }
            )
            viewModel.authState.observe(
                viewLifecycleOwner,
                Observer(WifiAuthStateObserver(this@HaloVoiceConnectWifiFragment))
            )
        }
    }
}
