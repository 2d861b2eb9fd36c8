/*
 * Shows the original azimuth, elevation and skew readings, each divided by 100, in the fragment's
 * three original-angle text fields.
 */
package app.fensario.callbacks

import com.pelrotix.WDAL.devices.fensario.types.CurrentAngles
import com.pelrotix.halo.ui.fensario.FensarioAdjustFragment

internal class AdjustDisplayLambda(private val fragment: FensarioAdjustFragment) : (Any?) -> Unit {
    override fun invoke(anglesObj: Any?) {
        // A null payload leaves the views unchanged. A non-null payload of another type throws
        // from the cast.
        val angles = anglesObj as CurrentAngles? ?: return
        val binding = fragment.binding
        binding.originalAzimuthText.text = (angles.azimuth / ANGLE_DIVISOR).toString()
        binding.originalElevationText.text = (angles.elevation / ANGLE_DIVISOR).toString()
        binding.originalSkewText.text = (angles.skew / ANGLE_DIVISOR).toString()
    }

    private companion object {
        const val ANGLE_DIVISOR = 100f
    }
}
