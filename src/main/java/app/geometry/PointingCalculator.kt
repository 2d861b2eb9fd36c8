/*
 * Turns the distance and bearing from location to destination into a 3D position vector for
 * CameraPositioner. The azimuth is measured from the y axis toward the x axis.
 */
package app.geometry

import androidx.constraintlayout.widget.ConstraintLayout

import app.geodesy.GeoMath

import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

class PointingCalculator(
    private val location: Coordinate,
    private val destination: Coordinate,
    layout: ConstraintLayout
): CameraPositioner(layout) {

    override fun computePosition(): Vector3 {
        val azimuth = GeoMath.distanceAndBearing(
            myLocation = location,
            destination = destination
        )[1]
        val azimuth2 = Bearing(azimuth)

        val distance = GeoMath.distanceAndBearing(
            myLocation = location,
            destination = destination
        )[0]
        val dx = 0f
        val elevationAngle = if (abs(dx) < 1e-4f) {
            0.0f
        } else {
            val radians = atan2(dx, distance)
            val degrees = Math.toDegrees(radians.toDouble())
            degrees.toFloat()
        }
        // The distance is bounded to 0.1–1000 before use, so 2000 becomes 1000 and 0.05 becomes
        // 0.1, which keeps the vector inside that radius.
        val clampedDistance = distance.coerceIn(0.1f, 1000f)
        val elevationRad = Math.toRadians(elevationAngle.toDouble()).toFloat()
        val azimuthRad = Math.toRadians(azimuth2.degrees.toDouble()).toFloat()
        val horizontal = clampedDistance * cos(elevationRad)
        // With azimuth 90° and distance 500, horizontal is 500, so x = 500·sin 90° = 500 and y =
        // 500·cos 90° ≈ 0; a bearing of 0 points along +y.
        val x = horizontal * sin(azimuthRad)
        val y = horizontal * cos(azimuthRad)
        val z = clampedDistance * sin(elevationRad)
        return Vector3(
            x,
            y,
            z
        )
    }
}
