/*
 * Stores each non-null setup step on the fragment, which the other handlers check through
 * launchStep. On Connected it shows the status panel and scan button and hides the list, progress
 * and searching views. On FirstLaunch it clears earlier results and asks the hub to start a scan.
 * Every other step is only stored.
 */
package app.ui.hub

import android.view.View
import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningScanCommand
import com.pelrotix.halo.domain.device.dataconnection.HubDataConnectionViewModel
import com.pelrotix.halo.ui.device.dataconnection.HubDeviceWifiFragment
import timber.log.Timber
import symeza.ScanResultHandler
import symeza.SetupStep

class WifiStateChangeHandler(val fragment: HubDeviceWifiFragment) :
    (SetupStep?) -> Unit {
    override fun invoke(state: SetupStep?) {
        // A null step is ignored and leaves the previous launch step in place.
        state?.let {
            fragment.launchStep = state

            when (state) {
                SetupStep.Connected -> {
                    val binding = fragment.getViewBinding()
                    binding.wifiStatusBinding.rootLayout.visibility = View.VISIBLE
                    binding.scanButton.visibility = View.VISIBLE
                    binding.progressIndicator.visibility = View.INVISIBLE
                    binding.networksList.visibility = View.INVISIBLE
                    binding.addNetworkView.visibility = View.INVISIBLE
                    binding.searchingView.visibility = View.INVISIBLE
                }
                SetupStep.FirstLaunch -> {
                    val viewModel: HubDataConnectionViewModel = fragment.dataConnectionViewModel
                    val logger = Timber.Forest
                    logger.d("Scan called")
                    // Emptied before the new scan is requested, so the list starts from nothing.
                    viewModel.scanResultList.clear()
                    logger.d(viewModel.haloHub.toString())
                    val hub = viewModel.haloHub
                    // If haloHub is null, no scan starts and the log shows "null". Otherwise START
                    // is sent with 10 and a ScanResultHandler bound to this view model.
                    logger.d(
                        (hub?.setWifiScan(ProvisioningScanCommand.START, 10, ScanResultHandler(viewModel)))
                            .toString()
                    )
                }
                else -> {
                }
            }
        }
    }

}
