/*
 * Holds the orientation state shared with TrackerSensorListener: a rotation array, starting from
 * Quaternion.IDENTITY, that the listener rewrites under lock, and the system SensorManager.
 */
package app.geometry

import android.content.Context
import android.hardware.SensorManager

class OrientationTracker(
    context: Context
) {
    val listener = TrackerSensorListener(this)
    val sensorListener get() = listener
    val rotationVector = Quaternion.IDENTITY.toFloatArray()
    val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    val lock = Any()

    enum class SignalQuality {
        Poor, Moderate, Good, Unknown
    }
}
