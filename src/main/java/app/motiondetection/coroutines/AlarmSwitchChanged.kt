/*
 * Handles an alarm switch toggle on the motion detection screen. It stores the new state in the
 * view model's alarmEnabled, calls setMotionEnabled(true), and then writes the alarm setting
 * through whichever home view model matches the parent family name. A family other than the two
 * matched strings gets no device write.
 */
package app.motiondetection.coroutines

import com.pelrotix.WDAL.devices.haloHub.enums.ConfigId
import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment
import device2.DeviceRegister

internal class AlarmSwitchChanged(private val fragment: MotionDetectionFragment) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {

        with(fragment){

            motionDetectionViewModel.alarmEnabled.value = enabled
            motionDetectionViewModel.setMotionEnabled(true)

            // Alarm config value: 2 when enabled, 1 when disabled
            when(parentFamilyName) {

                "CONNECT" -> {

                    connectHomeViewModel.writeSensorConfig(
                        deviceIdentifier,
                        setOf(if (enabled) 2 else 1),
                        setOf(DeviceRegister.Alarm)
                    )
                }

                "HALOHUB" -> {
                    // The hub path pairs the same value with ConfigId.Alarm instead of passing a
                    // separate register set.
                    hubHomeViewModel.updateSensorConfig(
                        deviceIdentifier,
                        setOf(
                            Pair<ConfigId, Any>(
                                ConfigId.Alarm,
                                if (enabled) 2 else 1
                            )
                        )
                    )
                }

            }

        }
    }
}
