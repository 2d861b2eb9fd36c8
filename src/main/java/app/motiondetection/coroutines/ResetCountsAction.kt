/*
 * Resets the device's counters. It marks motion enabled and an update pending, then writes a reset
 * value of 1 through the API that matches the device family.
 */
package app.motiondetection.coroutines

import com.pelrotix.WDAL.devices.haloHub.enums.ConfigId
import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment
import device2.DeviceRegister

class ResetCountsAction(val fragment: MotionDetectionFragment) : () -> Unit {
    override fun invoke() {
        fragment.run {
            motionDetectionViewModel.setMotionEnabled(true)
            hasPendingUpdate = true

            // Only CONNECT and HALOHUB trigger a write. Any other family leaves just the two flags
            // set above.
            when (deviceParentFamilyName) {
                "CONNECT" -> connectHomeViewModel.writeSensorConfig(
                    deviceIdentifier,
                    listOf(1),
                    listOf(DeviceRegister.ResetCounts)
                )

                "HALOHUB" -> hubHomeViewModel.writeConfigs(
                    deviceIdentifier,
                    listOf(ConfigId.ResetCounts to 1)
                )
            }
        }
    }
}
