/*
 * Builds the connect-and-add list from a consumed list of serial-numbered devices, then swaps the
 * progress indicator for the results. A null event or a null consumed value does nothing.
 */
package app.devicesearch

import android.view.View
import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.PWMSB
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment
import app.device.DeviceComplete
import app.notifications.OnceValue

class SerialDeviceListObserver(
    private val fragment: DeviceConnectAddFragment
) : (OnceValue<*>?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(event: OnceValue<*>?) {
        val devices = event?.consume() as List<PelrotixDevice?>?
        devices?.let { list ->
            val discoveredDevices = ArrayList<DeviceComplete>()
            for (pelrotixDevice in list) {
                // Every element must be a non-null PWMSB, because the cast throws for anything
                // else.
                val serialNumber = (pelrotixDevice as PWMSB).serialNumber()
                // Devices with an empty serial number are left out of the list.
                if (serialNumber.isNotEmpty()) {
                    // The name comes from pendingDevice. A fixed default is used when the pending
                    // device or its display name is null.
                    val name = fragment.pendingDevice?.displayName
                        ?: "GP-PWM-30-SB"
                    val type = fragment.pendingDevice?.type

                    // The serial number becomes the model number; the description is empty and the
                    // id is the same for every entry.
                    discoveredDevices.add(
                        DeviceComplete(
                            id = "1",
                            modelNumber = serialNumber,
                            name = name,
                            description = "",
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
