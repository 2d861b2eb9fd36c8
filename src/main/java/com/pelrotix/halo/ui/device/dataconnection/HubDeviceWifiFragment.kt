/*
 * Drives the screen where the hub is joined to a Wi-Fi network. The toolbar and buttons either
 * navigate to the help, add-network and notifications destinations or restart the network scan.
 * State arrives through LiveData streams on two activity-scoped view models. Each stream is
 * observed by a separate handler class that is given this fragment, so it can reach the binding,
 * the navigation controller and the view models through the public members declared here.
 */
package com.pelrotix.halo.ui.device.dataconnection

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.ui.hub.AuthFailedHandler
import app.ui.hub.HubDeviceWifiFragmentBase
import app.ui.hub.ScanResultsListener
import app.ui.hub.SsidUpdateHandler
import app.ui.hub.WifiDisconnectHandler
import app.ui.hub.WifiStateChangeHandler
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import app.ui.binding.WifiConnectBinding
import androidx.navigation.NavController
import com.pelrotix.halo.domain.device.dataconnection.HubDataConnectionViewModel
import com.pelrotix.halo.domain.device.hub.HubHomeViewModel
import androidx.navigation.fragment.NavHostFragment
import symeza.SetupStep

class HubDeviceWifiFragment : HubDeviceWifiFragmentBase(R.layout.fragment_hub_connect_wifi) {
    /**
     * Binds a new WifiConnectBinding to the root view on every call, so use before the view exists
     * or after it is destroyed throws from requireView.
     */
    @JvmName("bindViewBinding") fun getViewBinding() = WifiConnectBinding.bind(requireView())
    private val viewBinding get() = getViewBinding()
    /**
     * Looks up the NavController only on first access and reuses it afterwards; that first access
     * needs the fragment to sit inside a NavHostFragment.
     */
    val lazyHelper = lazy { NavHostFragment.findNavController(this) }
    /**
     * Both view models are scoped to the activity, so other fragments in the same activity share
     * these scan results and this connection state.
     */
    val dataConnectionViewModel: HubDataConnectionViewModel by activityViewModels()
    private val hubHomeViewModel: HubHomeViewModel by activityViewModels()
    /**
     * Starts at FirstLaunch; no code in this class changes it.
     */
    var launchStep: SetupStep = SetupStep.FirstLaunch

    /** The view binding and navigation controller, as the split-out click handlers reach them. */
    val binding: WifiConnectBinding get() = viewBinding
    val navigationController: NavController get() = lazyHelper.value

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.toolbar.apply {
            setNavigationOnClickListener {
                findNavController().popBackStack()
            }
            title = context.getString(R.string.connect_to_wifi)
            // Returns true for every item, so all menu clicks count as handled even though only
            // the help item navigates.
            setOnMenuItemClickListener {
                if (it.itemId == R.id.help) {
                    findNavController().navigate(R.id.helpWithWifiFragment)
                }
                true
            }
        }

        viewBinding.addNetworkView.setOnClickListener {
            findNavController().navigate(R.id.dataConnectionFoundNetworkFragment)
        }

        viewBinding.helpButton.setOnClickListener { setWifiNetworkHelpFragment() }
        viewBinding.scanButton.setOnClickListener { showNetworkPicker(true) }
        viewBinding.wifiStatusBinding.rootLayout.setOnClickListener {
            findNavController().navigate(R.id.notificationsHubFragment)
        }
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so the
        // handlers never act on a stale view; each recreated view registers new observers.
        hubHomeViewModel.connectionState.observe(viewLifecycleOwner, WifiDisconnectHandler(this))
        dataConnectionViewModel.scanResults.observe(viewLifecycleOwner, ScanResultsListener(this))
        dataConnectionViewModel.apply {
            connectionStep.observe(viewLifecycleOwner, WifiStateChangeHandler(this@HubDeviceWifiFragment))
            wifiRecord.observe(viewLifecycleOwner, SsidUpdateHandler(this@HubDeviceWifiFragment))
            connectionStatus.observe(viewLifecycleOwner, AuthFailedHandler(this@HubDeviceWifiFragment))
        }
    }

    private fun setWifiNetworkHelpFragment() = findNavController().navigate(R.id.helpWithWifiFragment)

    /** Shows the searching state and moves the setup back to its first step, which starts a new scan. */
    private fun showNetworkPicker(show: Boolean) {
        // A false argument does nothing; the only caller passes true.
        if (!show) return
        viewBinding.apply {
            scanButton.visibility = View.INVISIBLE
            networksList.visibility = View.INVISIBLE
            addNetworkView.visibility = View.INVISIBLE
            progressIndicator.visibility = View.VISIBLE
            searchingView.visibility = View.VISIBLE
        }
        // connectionStep is observed above by WifiStateChangeHandler, so this assignment notifies
        // that handler while the view is active; a LiveData value must be set on the main thread,
        // which is where click listeners run.
        dataConnectionViewModel.connectionStep.value = SetupStep.FirstLaunch
    }
}
