/*
 * Logs each consumed network state, stores it in the view model, then acts on it.
 */
package app.devicesearch

import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import com.pelrotix.halo.ui.searchfordevice.FindWiFiDeviceFragment
import logging.Logger2
import app.ui.runnables.WifiStatusRunnable

// Reacts to network connection state events from the device.
internal class WifiStateHandler(
    private val fragment: FindWiFiDeviceFragment
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val connectionState = (result as OnceValue<NetworkConnectionState>).consume()
        if (connectionState != null) {
            Logger2.log(connectionState.name)
            fragment.findWiFiDeviceViewModel.connectionState.value = connectionState
            // Cases are matched by ordinal; any other state is only logged and stored.
            when (connectionState.ordinal) {
                NetworkConnectionState.CONNECTED.ordinal -> {
                    // Moves to step 2 and sets the serial to the Wi-Fi SSID when the step is below
                    // 4 or no error code is set; step 5 with error code "E1" skips this.
                    if ((fragment.findWiFiDeviceViewModel.step.value as Number).toInt() < 4 ||
                        fragment.errorCode.length == 0
                    ) {
                        fragment.findWiFiDeviceViewModel.updateStep(2)
                        fragment.connectViewModel.currentSerial = fragment.wifiSsid
                    }
                    // The status runnable is posted 4.5 seconds later on every CONNECTED, whether
                    // or not the step changed.
                    fragment.mainHandler.postDelayed(WifiStatusRunnable(fragment, 1), 4500L)
                }
                // Disconnect or failure reruns onResume.
                NetworkConnectionState.DISCONNECTED.ordinal,
                NetworkConnectionState.CONNECTION_FAILED.ordinal -> fragment.onResume()
            }
        }
    }
}
