/*
 * Starts a Bluetooth scan on the connected device, keeps only results whose name starts with
 * HALOFOB (ignoring case) and posts them once. After five seconds it asks the device to collect
 * Bluetooth devices, with a callback that ignores the outcome.
 */
package voice

import com.pelrotix.WDAL.devices.haloVoice.response.BTScan
import com.pelrotix.halo.domain.voice.HaloVoiceDeviceViewModel
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref
import logging.Logger2 as Logger
import app.notifications.OnceValue

internal suspend fun bluetoothScanner(
    viewModel: HaloVoiceDeviceViewModel,
    scanFlag: Ref.BooleanRef,
) {
    viewModel.connectedVoice?.scanForBluetoothDevices { list, e ->
        if (e != null) {
            Logger.instance.log("Error occurred for BT_SCAN: " + e.message)
            return@scanForBluetoothDevices
        }
        // Only the first successful scan result is delivered.
        if (scanFlag.element) {
            // Cleared before filtering, so even a scan with no matching names uses up the flag and
            // every later result is dropped. The caller must pass true for anything to be posted.
            scanFlag.element = false
            val list2 = ArrayList<BTScan>()
            if (list != null) {
                for (bTScan in list) {
                    if (bTScan.name.startsWith("HALOFOB", true)) {
                        list2.add(bTScan)
                    }
                }
            }
            if (list2.size > 0) {
                viewModel.bluetoothScanResults.postValue(OnceValue(list2))
            }
        }
    }
    delay(5000L)
    viewModel.connectedVoice?.collectBluetoothDevices(BluetoothCollectCallback)
}
