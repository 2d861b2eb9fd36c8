/*
 * Puts the camera device screen into the offline state on a one-shot event, as
 * CameraOfflineDialogObserver does, but calls setLiveEnabled(true) instead of opening a dialog.
 */
package app.ui.actions3

import android.view.View
import app.notifications.OnceValue
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment

internal class CameraOfflineObserver(private val fragment: CameraDeviceFragment) : (Any?) -> Unit {

    override fun invoke(event: Any?) {
        @Suppress("UNCHECKED_CAST")
        val once = event as OnceValue<Boolean>
        if (fragment.isFullscreen) return
        once.consume() ?: return
        if (!fragment.isDialogShowing) {
            // This flag is set even though no dialog opens, so later offline events skip this
            // block until the flag is cleared, as CameraStreamUrlObserver does.
            fragment.isDialogShowing = true
            fragment.binding.layoutActions.llViewLive.visibility = View.INVISIBLE
            fragment.mjpegView?.stopStream()
            fragment.setStatusBarText(R.string.camera_offline, R.color.brand_warning, hideActionUrl = true)
            fragment.setLiveEnabled(true)
        }
    }
}
