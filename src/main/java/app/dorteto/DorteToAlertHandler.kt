/*
 * Turns a chosen alert label into a device config write. It records whether the label equals the
 * door-open string and sets loading. It then writes 1 for that label, or 2 for any other label, to
 * the event-trigger register, through the connect view model for "CONNECT" devices or the hub view
 * model for "HALOHUB" devices.
 */
package app.dorteto

import com.pelrotix.WDAL.devices.haloHub.enums.ConfigId
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.dorteto.DorteToFragment
import device2.DeviceRegister

class DorteToAlertHandler(private val fragment: DorteToFragment) : (String) -> Unit {
    override fun invoke(alert: String) {
        fragment.dorteToViewModel.triggerOnOpen.value =
            alert == fragment.getString(R.string.device_alert_door_open)
        fragment.dorteToViewModel.setLoading(true)
        // The device type is matched as exact, case-sensitive text, and any other type gets no
        // write.
        val part = fragment.deviceType
        if (part == "CONNECT") {
            fragment.connectHomeViewModel.writeSensorConfig(
                fragment.deviceId,
                listOf(if (alert == fragment.getString(R.string.device_alert_door_open)) 1 else 2),
                listOf(DeviceRegister.DorteToEventTrigger)
            )
        } else if (part == "HALOHUB") {
            fragment.hubHomeViewModel.writeConfigs(
                fragment.deviceId,
                listOf(
                    Pair(ConfigId.DorteToEventTrigger, if (alert == fragment.getString(
                            R.string.device_alert_door_open
                        )
                    ) 1 else 2)
                )
            )
        }
    }
}
