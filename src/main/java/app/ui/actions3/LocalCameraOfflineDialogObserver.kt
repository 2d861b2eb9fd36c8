/*
 * On a one-shot offline event for the local fullscreen camera, stops the stream, shows the offline
 * state and opens a two-button dialog. The positive and negative buttons go to
 * LocalCameraRetryDialogListener and LocalCameraOffDialogListener. LocalCameraDialogHolder
 * receives the built dialog through onBuilt.
 */
package app.ui.actions3

import app.notifications.OnceValue
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.camera.LocalCameraFullscreenFragment
import app.util2.showTwoButtonDialog

internal class LocalCameraOfflineDialogObserver(private val fragment: LocalCameraFullscreenFragment) : (Any?) -> Unit {

    override fun invoke(event: Any?) {
        @Suppress("UNCHECKED_CAST")
        (event as OnceValue<Boolean>).consume() ?: return
        if (fragment.isNavigating) return
        // Setting the flag before the dialog opens makes any repeat event return at the guard
        // above.
        fragment.isNavigating = true
        fragment.mjpegView?.stopStream()
        fragment.updateCameraState(R.string.camera_offline, R.color.brand_warning, showCameraOff = true)
        fragment.showTwoButtonDialog(
            title = fragment.getString(R.string.camera_watch_dialog_title),
            message = fragment.getString(R.string.camera_watch_dialog_message),
            positiveText = fragment.getString(R.string.camera_watch_dialog_reconnect),
            onPositive = LocalCameraRetryDialogListener(fragment),
            negativeText = fragment.getString(R.string.camera_watch_dialog_cancel),
            onNegative = LocalCameraOffDialogListener(fragment),
            onBuilt = LocalCameraDialogHolder(fragment)
        )
    }
}
