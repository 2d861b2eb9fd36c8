/*
 * Reacts to an azimuth result event on the adjust screen by reading the view model's
 * azimuthOffset. At zero it marks the azimuth as aligned. Otherwise it nudges the azimuth motor by
 * the negated offset, then either launches FensarioAdjustDelay on the I/O dispatcher or sets
 * azimuthMoving.
 */
package app.fensario.callbacks

import androidx.lifecycle.viewModelScope
import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.fensario.types.enums.Motor
import com.pelrotix.halo.ui.fensario.FensarioAdjustFragment
import app.fensario.coroutines.FensarioAdjustDelay
import kotlinx.coroutines.launch
import kotlin.math.abs

class AdjustAzimuthResultLambda(private val fragment: FensarioAdjustFragment) :
    (OnceValue<Boolean>) -> Unit {
    override fun invoke(event: OnceValue<Boolean>) {
        // The body runs only when consume() returns a non-null value.
        event.consume()?.apply {
            with(fragment.adjustViewModel) {
                // Example: an offset of 0.4 nudges by -0.4 and launches the follow-up task. An
                // offset of -2.5 nudges by 2.5 and takes the last branch instead.
                if (azimuthOffset == 0.0) {
                    azimuthAligned.value = OnceValue(true)
                } else if (abs(azimuthOffset) < 1.0) {
                    // Small offset: move back and follow up in the background
                    nudgeMotor(Motor.Azimuth, azimuthOffset * -1)
                    viewModelScope.launch(dispatchers.io(), block = FensarioAdjustDelay(this, null))
                } else {
                    nudgeMotor(Motor.Azimuth, azimuthOffset * -1)
                    azimuthMoving = true
                }
            }
        }
    }
}
