/*
 * Handles the alarm on/off toggle: it records the new state in the water-leak view model, marks
 * the alarm as enabled, then sends the matching alarm setting to the device through the view model
 * for the parent family.
 */
package app.sytavik.flows

import com.pelrotix.WDAL.devices.haloHub.enums.ConfigId
import com.pelrotix.halo.ui.sytavik.SytaVikFragment
import device2.DeviceRegister

class AlarmToggleHandler(private val fragment: SytaVikFragment) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        fragment.waterLeakViewModel.alarmState.value = enabled
        fragment.waterLeakViewModel.setAlarmEnabled(true)
        // The value sent is 2 for on and 1 for off; any family other than CONNECT or HALOHUB gets
        // only the local update.
        when (fragment.parentFamilyName) {
            "CONNECT" -> fragment.connectHomeViewModel.writeSensorConfig(
                fragment.deviceIdentifier,
                listOf(if (enabled) 2 else 1),
                listOf(DeviceRegister.Alarm),
            )
            "HALOHUB" -> fragment.hubHomeViewModel.updateSensorConfig(
                fragment.deviceIdentifier,
                listOf(ConfigId.Alarm to if (enabled) 2 else 1),
            )
        }
    }
}
