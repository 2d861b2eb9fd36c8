/*
 * Copies the board serial number from a one-shot status event into
 * findWiFiDeviceViewModel.serialNumber, but only while that value is still empty, so the first
 * serial received is kept. A null status or serial changes nothing.
 */
package app.devicesearch

import com.pelrotix.WDAL.devices.connect.response.ConnectStatusInformation
import com.pelrotix.halo.ui.searchfordevice.FindWiFiDeviceFragment
import app.notifications.OnceValue

class SerialNumberFromStatusSetter(private val fragment: FindWiFiDeviceFragment) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        val status = (event as OnceValue<*>).consume() as ConnectStatusInformation?
        val serialNumber = status?.board?.serial_no
        if (serialNumber != null && fragment.findWiFiDeviceViewModel.serialNumber.value.isEmpty()) {
            fragment.findWiFiDeviceViewModel.serialNumber.value = serialNumber
        }
    }
}
