/*
 * Feeds rotation-vector sensor events into the shared OrientationTracker. Each event is turned
 * into a quaternion and written into the tracker's rotationVector while tracker.lock is held, so
 * readers that take the same lock see a complete rotation. Changes in accuracy are mapped to
 * SignalQuality and logged by name.
 */
package app.geometry

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import app.geometry.OrientationTracker.SignalQuality.Good
import app.geometry.OrientationTracker.SignalQuality.Moderate
import app.geometry.OrientationTracker.SignalQuality.Poor
import app.geometry.OrientationTracker.SignalQuality.Unknown

import logging.Logger2

class TrackerSensorListener(
    private val tracker: OrientationTracker
): SensorEventListener {

    override fun onSensorChanged(event: SensorEvent) {
        with(tracker) {
            // The conversion and the reorder run under one lock. A reader can then never see the
            // array between the write and the reorder, while the scalar still sits in the first
            // slot.
            synchronized(lock) {
                SensorManager.getQuaternionFromVector(rotationVector, event.values)
                // Moves the scalar part from the front to the back: (w, x, y, z) -> (x, y, z, w).
                val w = rotationVector[0]
                val y = rotationVector[1]
                val x = rotationVector[2]
                val z = rotationVector[3]
                rotationVector[0] = y
                rotationVector[1] = x
                rotationVector[2] = z
                rotationVector[3] = w
                if (event.values.size > 4) {
                    val headingAccuracy = if (event.values.indices.contains(4))
                        event.values[4]
                    else
                        -1F
                    if (headingAccuracy > 0)
                        Math.toDegrees(headingAccuracy.toDouble())
                    else null
                }
            }
            when (event.accuracy) {
                SensorManager.SENSOR_STATUS_ACCURACY_LOW -> Poor
                SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM -> Poor
                SensorManager.SENSOR_STATUS_ACCURACY_HIGH -> Poor
                else -> Poor
            }
        }
    }

    override fun onAccuracyChanged(
        sensor: Sensor?,
        accuracy: Int
    ) {
        // LOW, MEDIUM and HIGH map to Poor, Moderate and Good. Any other status value becomes
        // Unknown, and the chosen name is logged.
        when (accuracy) {
            SensorManager.SENSOR_STATUS_ACCURACY_LOW -> Poor
            SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM -> Moderate
            SensorManager.SENSOR_STATUS_ACCURACY_HIGH -> Good
            else -> Unknown
        }.also {
            Logger2.log(it.name)
        }
    }
}
