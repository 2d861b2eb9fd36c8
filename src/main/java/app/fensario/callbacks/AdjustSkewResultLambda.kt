/*
 * Reacts to a skew result event on the adjust screen by reading the view model's skewOffset. At
 * zero it marks the skew as aligned. Otherwise it nudges the skew motor by the negated offset,
 * then either launches FensarioAdjustDelayLong on the I/O dispatcher or sets skewMoving.
 */
package app.fensario.callbacks

import androidx.lifecycle.viewModelScope
import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.fensario.types.enums.Motor
import com.pelrotix.halo.ui.fensario.FensarioAdjustFragment
import app.fensario.coroutines.FensarioAdjustDelayLong
import kotlinx.coroutines.launch
import kotlin.math.abs

class AdjustSkewResultLambda(private val fragment: FensarioAdjustFragment) :
    (OnceValue<Boolean>) -> Unit {
    override fun invoke(event: OnceValue<Boolean>) {
        // Nothing happens unless consume() returns a non-null value.
        event.consume()?.apply {
            with(fragment.adjustViewModel) {
                // Example: an offset of 3.0 nudges by -3.0 and launches the longer follow-up. An
                // offset of 7.0 nudges by -7.0 and sets skewMoving.
                if (skewOffset == 0.0) {
                    skewAligned.value = OnceValue(true)
                } else if (abs(skewOffset) < 5.0) {
                    // Small offset: move back and follow up in the background
                    nudgeMotor(Motor.Skew, skewOffset * -1)
                    viewModelScope.launch(dispatchers.io(), block = FensarioAdjustDelayLong(this, null))
                } else {
                    nudgeMotor(Motor.Skew, skewOffset * -1)
                    skewMoving = true
                }
            }
        }
    }
}
