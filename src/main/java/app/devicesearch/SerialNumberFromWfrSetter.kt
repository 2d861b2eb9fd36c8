/*
 * Fills findWiFiDeviceViewModel.serialNumber from a one-shot WFR status event. The indoor serial
 * is preferred over the outdoor one, and the value is written only while it is empty, so a later
 * event cannot overwrite it.
 */
package app.devicesearch

import com.pelrotix.WDAL.devices.wfr.response.WFRStatus
import com.pelrotix.halo.ui.searchfordevice.FindWiFiDeviceFragment
import app.notifications.OnceValue

class SerialNumberFromWfrSetter(private val fragment: FindWiFiDeviceFragment) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        val status = (event as OnceValue<*>).consume() as WFRStatus?
        val serialNumber = status?.status?.indoor?.serial_no ?: status?.status?.outdoor?.serial_no
        if (serialNumber != null && fragment.findWiFiDeviceViewModel.serialNumber.value.isEmpty()) {
            fragment.findWiFiDeviceViewModel.serialNumber.value = serialNumber
        }
    }
}
