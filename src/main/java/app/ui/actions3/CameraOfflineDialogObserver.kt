/*
 * On a one-shot event, shows the offline state and a non-cancelable status dialog on the camera
 * device screen. Events are ignored while the screen is fullscreen. The isDialogShowing flag keeps
 * a second event from opening another dialog while one is already up. The dialog's OK button is
 * handled by CameraDismissListener.
 */
package app.ui.actions3

import android.view.View
import app.notifications.OnceValue
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment
import app.util2.showConfirmDialog

internal class CameraOfflineDialogObserver(private val fragment: CameraDeviceFragment) : (Any?) -> Unit {

    override fun invoke(event: Any?) {
        @Suppress("UNCHECKED_CAST")
        val once = event as OnceValue<Boolean>
        // The fullscreen check runs before consume(), so an event that arrives in fullscreen is
        // left unconsumed by this observer.
        if (fragment.isFullscreen) return
        once.consume() ?: return
        if (!fragment.isDialogShowing) {
            fragment.isDialogShowing = true
            fragment.binding.layoutActions.llViewLive.visibility = View.INVISIBLE
            fragment.mjpegView?.stopStream()
            fragment.setStatusBarText(R.string.camera_offline, R.color.brand_warning, hideActionUrl = true)
            fragment.showConfirmDialog(
                title = fragment.getString(R.string.camera_status),
                message = fragment.getString(R.string.camera_status_msg),
                positiveButtonText = fragment.getString(R.string.dialog_ok),
                onPositiveClick = CameraDismissListener(fragment),
                isCancelable = false
            )
        }
    }
}
