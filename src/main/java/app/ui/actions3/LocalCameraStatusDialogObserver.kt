/*
 * Follows the same steps as LocalCameraOfflineDialogObserver for the local fullscreen camera, but
 * ends with a single non-cancelable OK dialog whose button is handled by
 * LocalCameraDismissListener.
 */
package app.ui.actions3

import app.notifications.OnceValue
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.camera.LocalCameraFullscreenFragment
import app.util2.showConfirmDialog

internal class LocalCameraStatusDialogObserver(private val fragment: LocalCameraFullscreenFragment) : (Any?) -> Unit {

    override fun invoke(event: Any?) {
        @Suppress("UNCHECKED_CAST")
        (event as OnceValue<Boolean>).consume() ?: return
        if (fragment.isNavigating) return
        // Both local offline observers share isNavigating, so whichever one runs first blocks the
        // other's dialog.
        fragment.isNavigating = true
        fragment.mjpegView?.stopStream()
        fragment.updateCameraState(R.string.camera_offline, R.color.brand_warning, showCameraOff = true)
        fragment.showConfirmDialog(
            title = fragment.getString(R.string.camera_status),
            message = fragment.getString(R.string.camera_status_msg),
            positiveButtonText = fragment.getString(R.string.dialog_ok),
            onPositiveClick = LocalCameraDismissListener(fragment),
            isCancelable = false
        )
    }
}
