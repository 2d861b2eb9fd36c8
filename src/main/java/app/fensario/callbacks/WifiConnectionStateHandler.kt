package app.fensario.callbacks

import android.view.View
import app.fensario.coroutines.WifiScanTask
import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.domain.fensario.FensarioWifiViewModel
import com.pelrotix.halo.ui.fensario.TravConnectWifiFragment
import kotlinx.coroutines.launch
import symeza.SetupStep
import logging.Logger2

/**
 * Handles Wi-Fi setup connection-state changes for [TravConnectWifiFragment].
 *
 * - [SetupStep.Connected]: shows the status view and scan button, hides the scan results views.
 * - [SetupStep.FirstLaunch]: kicks off a Wi-Fi scan via [FensarioWifiViewModel].
 */
class WifiConnectionStateHandler(private val fragment: TravConnectWifiFragment) : (SetupStep?) -> Unit {

    override fun invoke(state: SetupStep?) {
        // A null step is ignored, and the stored step is not overwritten.
        val step = state ?: return
        // Stored before branching so the scan-results and SSID handlers see the new step on their
        // next call.
        fragment.connectionState = step

        when (step) {
            SetupStep.Connected -> {
                val binding = fragment.binding
                binding.wifiStatus.statusGroup.visibility = View.VISIBLE
                binding.scanButton.visibility = View.VISIBLE
                binding.progressIndicator.visibility = View.INVISIBLE
                binding.wifiList.visibility = View.INVISIBLE
                binding.addNetworkText.visibility = View.INVISIBLE
                binding.searchingText.visibility = View.INVISIBLE
            }
            // Steps other than these two are only stored.
            SetupStep.FirstLaunch -> {
                val vm = fragment.wifiViewModel
                Logger2.instance.log("ScanCommand")
                // The scan task is launched before the scan command. A null fensario skips the
                // command but not the task.
                vm.viewModelScope.launch(vm.dispatchers.io(), block = WifiScanTask(vm, null))
                vm.fensario?.startWiFiScan()
            }
            else -> Unit
        }
    }
}
