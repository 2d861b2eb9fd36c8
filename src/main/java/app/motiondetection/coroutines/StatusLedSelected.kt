/*
 * Applies a chosen status LED setting. The view model takes the light and gets
 * setMotionEnabled(true), and then the light's id goes to the StatusLED register for CONNECT or to
 * ConfigId.StatusLED for HALOHUB. Any other family name changes only local state.
 */
package app.motiondetection.coroutines

import com.pelrotix.WDAL.devices.haloHub.enums.ConfigId
import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment
import device2.AlertLight
import device2.DeviceRegister

internal class StatusLedSelected(private val fragment: MotionDetectionFragment) : (AlertLight) -> Unit {
    override fun invoke(alertLight: AlertLight) {

        with(fragment){
            motionDetectionViewModel.setLight(alertLight)
            motionDetectionViewModel.setMotionEnabled(true)

            when(parentFamilyName){
                "CONNECT" -> {
                    // The id is derived from the fragment context in each branch, so the fragment
                    // must be attached when a light is picked.
                    connectHomeViewModel.writeSensorConfig(
                        deviceIdentifier,
                        setOf(alertLight.getAlertLightId(requireContext())),
                        setOf(DeviceRegister.StatusLED)
                    )
                }
                "HALOHUB" -> {
                    hubHomeViewModel.updateSensorConfig(
                        deviceIdentifier,
                        setOf(
                            Pair<ConfigId, Any>(
                                ConfigId.StatusLED,
                                alertLight.getAlertLightId(requireContext())
                            )
                        )
                    )
                }
            }
        }
    }
}
