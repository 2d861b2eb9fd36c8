/*
 * Watches ODU status updates on the calibrate screen. It posts a calibrationState event once when
 * code 10614 arrives while awaitingCalibration is set, and keeps isCalibrating equal to whether
 * the code is 10611.
 */
package app.fensario.callbacks

import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.fensario.types.ODUStatus
import com.pelrotix.halo.ui.fensario.FensarioCalibrateFragment

class CalibrateOduStatusLambda(private val fragment: FensarioCalibrateFragment) :
    (ODUStatus?) -> Unit {
    override fun invoke(status: ODUStatus?) {
        // A null status is ignored, so both flags keep their previous values.
        status?.apply {
            val value = oduStatus

            with(fragment) {
                // Numeric ODU status codes reported by the device
                if (viewModel.awaitingCalibration && value == 10614) {
                    // The flag is cleared before the event is posted, so a repeated 10614 posts no
                    // second event.
                    viewModel.awaitingCalibration = false
                    viewModel.calibrationState.value = OnceValue(true)
                }

                viewModel.isCalibrating = oduStatus == 10611
            }
        }
    }
}
