/*
 * Turns off double-tap zoom-in, two-finger zoom-out, quick zoom and pitch, and leaves every other
 * gesture setting unchanged.
 */
package geofence.ui

import com.mapbox.maps.plugin.gestures.generated.GesturesSettings

internal object MapGesturesDisabler : (GesturesSettings) -> Unit {
    override fun invoke(gesture: GesturesSettings) {
        gesture.doubleTapToZoomInEnabled = false
        gesture.doubleTouchToZoomOutEnabled = false
        gesture.quickZoomEnabled = false
        gesture.pitchEnabled = false
    }
}
