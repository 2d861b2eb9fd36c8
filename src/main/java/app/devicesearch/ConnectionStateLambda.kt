/*
 * Takes a one-shot network state for FindWiFiDeviceFragment, logs its name and copies it into the
 * view model. CONNECTED may move to step 2 and always schedules ActionRunnable 15 seconds later. A
 * failed or lost connection runs onResume again.
 */
package app.devicesearch

import app.notifications.OnceValue
import logging.Logger2
import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import com.pelrotix.halo.ui.searchfordevice.FindWiFiDeviceFragment
import app.tasks3.ActionRunnable

class ConnectionStateLambda(
    private val fragment: FindWiFiDeviceFragment,
) : Function1<OnceValue<NetworkConnectionState>, Unit> {
    override fun invoke(oncer: OnceValue<NetworkConnectionState>) {
        val connectionState = oncer.consume() ?: return
        Logger2.log(
            connectionState.name
        )
        with(fragment) {
            findWiFiDeviceViewModel.connectionState.value = connectionState
            when (connectionState) {
                NetworkConnectionState.CONNECTED -> {
                    // signalLevel must already hold a value or !! throws. Step 2 is taken when the
                    // level is below 4 or no error code has arrived yet.
                    if (findWiFiDeviceViewModel.signalLevel.value!! < 4 || errorCode.isEmpty()) {
                        findWiFiDeviceViewModel.setStep(2)
                        wfrHomeViewModel.pendingSerialNumber = wifiSsid
                    }
                    mainHandler.postDelayed(ActionRunnable(this, 2), 15000L)
                }

                NetworkConnectionState.CONNECTION_FAILED,
                NetworkConnectionState.DISCONNECTED,
                    -> {
                    onResume()
                }

                else -> {}
            }
        }
    }
}
