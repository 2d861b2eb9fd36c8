/*
 * Leaves fullscreen mode on the camera device screen by clearing isFullscreen once a one-shot
 * event is consumed; the event's Boolean value itself is ignored.
 */
package app.ui.actions3

import app.notifications.OnceValue
import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment

internal class CameraStreamResetObserver(private val fragment: CameraDeviceFragment) : (Any?) -> Unit {

    override fun invoke(event: Any?) {
        @Suppress("UNCHECKED_CAST")
        (event as OnceValue<Boolean>).consume() ?: return
        fragment.isFullscreen = false
    }
}
