/*
 * Handles the alarm toggle by recording the new state in the view model, then writing it to the
 * device through the view model that matches the fragment's parent family.
 */
package app.fragments

import com.pelrotix.WDAL.devices.haloHub.enums.ConfigId
import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment
import device2.DeviceRegister

class TempHumidityAlarmToggleHandler(
    private val fragment: TempHumidityFragment,
) : (Boolean) -> Unit {

    override fun invoke(enabled: Boolean) {
        fragment.tempHumidityViewModel.alarmEnabled.value = enabled
        fragment.tempHumidityViewModel.setAlarmEnabled(true)

        // Enabled is sent as 2 and disabled as 1, as a register write for CONNECT and as a config
        // pair for HALOHUB; any other family writes nothing to the device.
        when (fragment.deviceParentFamilyName) {
            "CONNECT" -> fragment.connectHomeViewModel.writeSensorConfig(
                fragment.deviceIdentifier,
                listOf(if (enabled) 2 else 1),
                listOf(DeviceRegister.Alarm)
            )
            "HALOHUB" -> fragment.hubHomeViewModel.updateSensorConfig(
                fragment.deviceIdentifier,
                listOf(ConfigId.Alarm to if (enabled) 2 else 1)
            )
        }
    }
}
