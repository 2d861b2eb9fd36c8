/*
 * Handles each angle update. It casts the payload and posts the first reading to the view model
 * once. It then shows azimuth, elevation and skew divided by 100. Last, it derives six boolean
 * flags on the fragment by comparing each scaled angle with fixed thresholds.
 */
package app.fensario.callbacks

import com.pelrotix.WDAL.devices.fensario.types.CurrentAngles
import com.pelrotix.halo.ui.fensario.FensarioAdjustFragment

internal class AdjustAnglesLambda(private val fragment: FensarioAdjustFragment) : (Any?) -> Unit {
    override fun invoke(anglesObj: Any?) {
        // A null payload returns before anything is touched. A non-null payload of another type
        // throws ClassCastException from the cast.
        val angles = anglesObj as CurrentAngles? ?: return

        val vm = fragment.adjustViewModel
        // Only an update that finds initialAnglesReceived false posts to currentAngles. The flag
        // is set first, so later updates refresh only the text and the flags.
        if (!vm.initialAnglesReceived) {
            vm.initialAnglesReceived = true
            vm.currentAngles.postValue(angles)
        }

        val binding = fragment.binding
        // Dividing by the Float 100f gives a Float, so a raw 12345 displays as "123.45".
        binding.azimuthText.text = (angles.azimuth / ANGLE_DIVISOR).toString()
        binding.elevationText.text = (angles.elevation / ANGLE_DIVISOR).toString()
        binding.skewText.text = (angles.skew / ANGLE_DIVISOR).toString()

        // Per-axis limit flags, angles are reported in hundredths of a degree
        fragment.elevationAtMinimum = (angles.elevation / ANGLE_DIVISOR) < ELEV_BOTTOM || ((angles.elevation / ANGLE_DIVISOR) >= ELEV_TOP_RANGE_START && (angles.elevation / ANGLE_DIVISOR) < ELEV_TOP_RANGE_END)
        fragment.cancelled = (angles.elevation / ANGLE_DIVISOR) > STOW_ELEV_MAX
        fragment.hasLoaded = (angles.azimuth / ANGLE_DIVISOR) < AZ_LOWER
        fragment.isSkewing = (angles.azimuth / ANGLE_DIVISOR) > AZ_UPPER
        // Example: skew 5000 scales to 50.0, which is under SKEW_TOP but inside [0, 110), so
        // isMoving is false. 20000 scales to 200.0, so isMoving is true.
        fragment.isMoving = (angles.skew / ANGLE_DIVISOR) < SKEW_TOP && !((angles.skew / ANGLE_DIVISOR) >= SKEW_BOTTOM_START && (angles.skew / ANGLE_DIVISOR) < SKEW_BOTTOM_END)
        // Example: skew 20000 scales to 200.0, which is above 95 and outside [245, 360), so
        // skewAtMaximum is true.
        fragment.skewAtMaximum = (angles.skew / ANGLE_DIVISOR) > ELEV_SKEW_LIMIT && !((angles.skew / ANGLE_DIVISOR) >= ELEV_SKEW_RANGE_START && (angles.skew / ANGLE_DIVISOR) < ELEV_SKEW_RANGE_END)
    }

    private companion object {
        const val ANGLE_DIVISOR = 100f
        const val ELEV_BOTTOM = 16
        const val ELEV_TOP_RANGE_START = 295
        const val ELEV_TOP_RANGE_END = 360
        const val STOW_ELEV_MAX = 70
        const val AZ_LOWER = 16
        const val AZ_UPPER = 410
        const val SKEW_BOTTOM_START = 0
        const val SKEW_BOTTOM_END = 110
        const val SKEW_TOP = 265
        const val ELEV_SKEW_LIMIT = 95
        const val ELEV_SKEW_RANGE_START = 245
        const val ELEV_SKEW_RANGE_END = 360
    }
}
