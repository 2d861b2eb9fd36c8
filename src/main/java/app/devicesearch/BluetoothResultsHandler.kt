/*
 * Turns a list of Bluetooth scan results into device rows and shows them in the fragment's device
 * list. It then hides the progress bar and shows the detecting status. Each result becomes a
 * DeviceComplete with the fragment's base device type.
 */
package app.devicesearch

import android.view.View
import app.device.DeviceComplete
import com.pelrotix.WDAL.devices.connect.response.BluetoothResult
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment

class BluetoothResultsHandler(private val fragment: DeviceConnectAddFragment) : (List<BluetoothResult>) -> Unit {
    override fun invoke(bluetoothResults: List<BluetoothResult>) {
        val devices = bluetoothResults.map { scanResult ->
            val macAddress = scanResult.mac.replace(":", "")
            // "Lamp-01A" gives "Lamp"; an empty name or one starting with "-" yields an empty
            // first part, so the fragment's family name is used.
            val deviceName = scanResult.name.split("-")
                .getOrNull(0)?.takeIf { it.isNotEmpty() } ?: fragment.deviceFamilyName
            DeviceComplete(
                "1",
                macAddress,
                deviceName,
                scanResult.mac,
                false,
                false,
                false,
                false,
                null,
                fragment.baseDevice?.type,
                null,
                null,
                null,
                null,
                false
            )
        }
        with(fragment.viewBinding) {
            rvDevices.submitList(devices)
            progressBar.visibility = View.INVISIBLE
            detectingStatus.visibility = View.VISIBLE
        }
    }
}
