/*
 * Refresh callback that ignores its boolean argument. It clears a pending update, calls
 * setMotionEnabled(false), and re-reads the four motion registers through the CONNECT view model,
 * with no family check.
 */
package app.motiondetection.coroutines

import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment
import device2.DeviceRegister

internal class MotionSettingsRefresh(private val fragment: MotionDetectionFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {

        with(fragment){

            // The flag is reset before the text is set to "0", so a later call with no pending
            // update leaves the field alone.
            if(hasPendingUpdate) {
                hasPendingUpdate = false
                viewBinding.additional2Param1Value.text = "0"
            }
            motionDetectionViewModel.setMotionEnabled(false)
            connectHomeViewModel.readSensorConfig(
                deviceIdentifier,
                listOf(
                    DeviceRegister.Alarm,
                    DeviceRegister.DorteToEventAction,
                    DeviceRegister.PirSensitivity,
                    DeviceRegister.StatusLED
                )
            )

        }
    }
}
