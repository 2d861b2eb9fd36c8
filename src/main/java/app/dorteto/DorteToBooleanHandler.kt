/*
 * Applies an alarm on/off switch: it stores the value in the view model, sets loading, and writes
 * it to the alarm register through the view model that matches the "CONNECT" or "HALOHUB" device
 * type.
 */
package app.dorteto

import com.pelrotix.WDAL.devices.haloHub.enums.ConfigId
import com.pelrotix.halo.ui.dorteto.DorteToFragment
import device2.DeviceRegister

class DorteToBooleanHandler(private val fragment: DorteToFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        fragment.dorteToViewModel.alarmEnabled.value = value
        fragment.dorteToViewModel.setLoading(true)
        val part = fragment.deviceType
        if (part == "CONNECT") {
            fragment.connectHomeViewModel.writeSensorConfig(
                fragment.deviceId,
                listOf(if (value) 2 else 1),
                listOf(DeviceRegister.Alarm)
            )
        } else if (part == "HALOHUB") {
            fragment.hubHomeViewModel.writeConfigs(fragment.deviceId, listOf(Pair(ConfigId.Alarm, if (value) 2 else 1)))
        }
    }
}
