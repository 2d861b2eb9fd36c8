/*
 * Applies a sensitivity the user has chosen. The view model takes the new value and motion is
 * enabled, then the value's id is written to the device through the API for its family.
 */
package app.motiondetection.coroutines

import com.pelrotix.WDAL.devices.haloHub.enums.ConfigId
import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment
import device2.AlertSensitivity
import device2.DeviceRegister

class SensitivitySelectedCallback(val fragment: MotionDetectionFragment) : (AlertSensitivity) -> Unit {

    override fun invoke(value: AlertSensitivity) {
        fragment.motionDetectionViewModel.setSensitivity(value)
        fragment.motionDetectionViewModel.setMotionEnabled(true)

        // Families other than CONNECT and HALOHUB update only the view model.
        // getAlertSensitivityId needs an attached context, because requireContext throws
        // otherwise.
        when (fragment.deviceParentFamilyName) {
            "CONNECT" -> fragment.connectHomeViewModel.writeSensorConfig(
                fragment.deviceIdentifier,
                listOf(value.getAlertSensitivityId(fragment.requireContext())),
                listOf(DeviceRegister.PirSensitivity),
            )

            "HALOHUB" -> fragment.hubHomeViewModel.writeConfigs(
                fragment.deviceIdentifier,
                listOf(ConfigId.PirSensitivity to value.getAlertSensitivityId(fragment.requireContext()))
            )
        }
    }
}
