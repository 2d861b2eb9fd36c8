/*
 * Starts live MJPEG playback on the camera device screen when a one-shot stream URL arrives,
 * unless the screen is fullscreen. It first closes any confirm dialog and clears isDialogShowing,
 * so the offline observers can act again. It then configures the playback view, starts it and
 * stores it as mjpegView, which the offline observers later use to call stopStream().
 */
package app.ui.actions3

import android.view.View
import app.notifications.OnceValue
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment

internal class CameraStreamUrlObserver(private val fragment: CameraDeviceFragment) : (Any?) -> Unit {

    override fun invoke(event: Any?) {
        @Suppress("UNCHECKED_CAST")
        val once = event as OnceValue<String>
        if (fragment.isFullscreen) return
        val streamUrl = once.consume() ?: return
        fragment.confirmDialog?.dismiss()
        fragment.isDialogShowing = false
        fragment.cameraUrl = streamUrl
        fragment.binding.layoutActions.llViewLive.visibility = View.INVISIBLE
        val mjpeg = fragment.binding.layoutStream.mjpegPlaybackView
        mjpeg.setContext(fragment.requireActivity())
        mjpeg.setMode(1)
        mjpeg.setAdjustHeight(true)
        mjpeg.setSupportPinchZoomAndPan(false)
        mjpeg.setUrl(streamUrl)
        mjpeg.startStream()
        // The view is kept only once it is streaming, so a later mjpegView?.stopStream() always
        // refers to a started stream.
        fragment.mjpegView = mjpeg
        fragment.setStatusBarText(R.string.camera_live, R.color.brand_positive, hideActionUrl = false)
    }
}
