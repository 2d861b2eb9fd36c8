/*
 * Polls the connected voice device's Bluetooth list while the view model has a pending request,
 * pausing one second between passes. Each reply publishes the device whose address matches the
 * formatted child address. It publishes null when nothing matches, the list is null or the query
 * fails.
 */
package voice

import com.pelrotix.halo.domain.voice.HaloVoiceDeviceViewModel
import app.notifications.OnceValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import logging.Logger2

internal class ChildDetailsPoller(
    private val viewModel: HaloVoiceDeviceViewModel,
    private val childAddress: String,
) {

    // Polls the paired Bluetooth devices once a second while a request is pending
    suspend fun run(scope: CoroutineScope) {
        while (viewModel.hasPendingRequest) {
            Logger2.log("getChildDetails")
            viewModel.connectedVoice?.collectBluetoothDevices { btDevices, error ->
                var present = false
                logging.Logger2.log("Response for getChildDetails")
                if (error != null) {
                    logging.Logger2.log("Error occurred for BT_DEVICES: ${error.message}")
                    viewModel.bluetoothDevicesResult.value = OnceValue(null)
                } else if (btDevices != null) {
                    btDevices.forEach {
                        // The child address is formatted before each comparison so it matches the
                        // device's form; if several entries match, the last one set wins.
                        if (it.address == viewModel.formatMacAddress(childAddress)) {
                            present = true
                            viewModel.bluetoothDevicesResult.value = OnceValue(it)
                        }
                    }
                    if (!present)
                        viewModel.bluetoothDevicesResult.value = OnceValue(null)
                } else
                    viewModel.bluetoothDevicesResult.value = OnceValue(null)
            }
            // The flag can be cleared elsewhere during the pass, for example by
            // RemoveChildDeviceTask; the supplied scope is then cancelled.
            if (!viewModel.hasPendingRequest)
                scope.cancel()

            delay(1000L)
        }
    }
}
