/*
 * Asks the connected voice device for its Bluetooth devices and reports through
 * bluetoothConnectResult whether the device at the given address is connected. An error, a null
 * list or no matching address all report false. Nothing is reported when there is no connected
 * voice device.
 */
package voice

import app.notifications.OnceValue
import com.pelrotix.halo.domain.voice.HaloVoiceDeviceViewModel
import kotlinx.coroutines.CoroutineScope
import logging.Logger2

suspend fun CoroutineScope.CollectBluetoothLambda(
    viewModel: HaloVoiceDeviceViewModel,
    deviceAddress: String
) {
    viewModel.connectedVoice?.collectBluetoothDevices { bluetoothDevices, error ->
        Logger2.log("Response for checkForChildDevice")
        if (error != null) {
            Logger2.log("Error occurred for BT_DEVICES: ${error.message}")
            viewModel.bluetoothConnectResult.value = OnceValue(false) // error event with false
        } else if (bluetoothDevices != null) {
            var found = false

            // loop over the reported devices
            for (device in bluetoothDevices) {
                if (device.address == viewModel.formatMacAddress(deviceAddress)) {
                    found = true

                    // The loop does not break, so when several entries match, the last one's
                    // connected flag is the value left set.
                    viewModel.bluetoothConnectResult.value = OnceValue(device.connected)
                }
            }

            // fallback if not found
            if (!found) {
                viewModel.bluetoothConnectResult.value = OnceValue(false)
            }
        } else { // edge case for null devices
            viewModel.bluetoothConnectResult.value = OnceValue(false)
        }
    }
}
