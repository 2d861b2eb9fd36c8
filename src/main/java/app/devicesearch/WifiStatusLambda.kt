/*
 * Handles a firmware ids string for FindWiFiDeviceFragment, where "error" means nothing was
 * received.
 */
package app.devicesearch

import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import com.pelrotix.halo.ui.searchfordevice.FindWiFiDeviceFragment

class WifiStatusLambda(
    private val fragment: FindWiFiDeviceFragment,
) : Function1<String?, Unit> {
    override fun invoke(fwIds: String?) {
        with(fragment) {
            if (errorCode.isEmpty() && fwIds != "error") {
                // fwIds must be non-null unless it equals "error"; null throws here. Only the
                // first value is kept.
                errorCode = fwIds!!
                findWiFiDeviceViewModel.isSearching.value = false
            }
            // Step 4 needs both an error code and an SSID, and it can fire in the same call that
            // set errorCode.
            if (errorCode.isNotEmpty() && wifiSsid.isNotEmpty()) {
                findWiFiDeviceViewModel.isSearching.value = false
                findWiFiDeviceViewModel.setStep(4)
            }
            // still connected without a received value: check again later
            if (errorCode.isEmpty() && fwIds == "error" && findWiFiDeviceViewModel.connectionState.value == NetworkConnectionState.CONNECTED) {
                mainHandler.postDelayed(FragmentActionRunnable(this, 0), 30000)
            }
        }
    }
}
