/*
 * Turns a consumed list of Bluetooth scan results into device entries for the connect-and-add
 * list, then hides the progress indicator and shows the results. If the consumed value is null,
 * the screen is left unchanged. An empty list still swaps the progress indicator for an empty
 * list.
 */
package app.devicesearch

import android.view.View
import com.pelrotix.WDAL.devices.haloVoice.response.BTScan
import voice.name
import voice.address
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment
import app.device.DeviceComplete
import app.notifications.OnceValue

class BluetoothScanObserver(
    private val fragment: DeviceConnectAddFragment
) : (OnceValue<*>) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(event: OnceValue<*>) {
        val scans = event.consume() as List<BTScan>?
        scans?.let { list ->
            val discoveredDevices = ArrayList<DeviceComplete>()
            for (pelrotixDevice in list) {
                // Second "-"-separated part of the advertised name
                val mac = pelrotixDevice.name.split("-").getOrNull(1) ?: ""
                // For example, the name "AB-1234-X" yields "1234". A name without "-" gets null
                // from getOrNull, falls back to "" and is skipped.
                if (mac.isNotEmpty()) {

                    val address = pelrotixDevice.address
                    // pendingDevice is set by the state observer on success; until then every
                    // entry gets a null type.
                    val type = fragment.pendingDevice?.type

                    // The extracted name part becomes the model number and the scan address
                    // becomes the description; id and name are the same for every entry.
                    discoveredDevices.add(
                        DeviceComplete(
                            id = "1",
                            modelNumber = mac,
                            name = "HALOFOB",
                            description = address,
                            registrable = false,
                            serialized = false,
                            mutable = false,
                            requireRegistrationDetails = false,
                            manufacturer = null,
                            type = type,
                            variants = null,
                            categories = null,
                            connectivityMode = null,
                            family = null,
                            removable = false
                        )
                    )
                }
            }
            fragment.viewBinding.run {
                deviceList.setDevices(discoveredDevices)
                progress.visibility = View.INVISIBLE
                svFoundDevices.visibility = View.VISIBLE
            }
        }
    }
}
