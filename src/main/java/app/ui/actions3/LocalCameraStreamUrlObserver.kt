/*
 * Starts MJPEG playback on the local fullscreen camera screen when a one-shot URL arrives. It
 * dismisses any open dialog, stores the URL, configures and starts the pvCamera view, keeps that
 * view as mjpegView and shows the live state.
 */
package app.ui.actions3

import app.notifications.OnceValue
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.camera.LocalCameraFullscreenFragment

internal class LocalCameraStreamUrlObserver(private val fragment: LocalCameraFullscreenFragment) : (Any?) -> Unit {

    override fun invoke(event: Any?) {
        @Suppress("UNCHECKED_CAST")
        val cameraUrl = (event as OnceValue<String>).consume() ?: return
        fragment.dialog?.dismiss()
        // The URL saved here is the one that the back press callback and click action 0 pass to
        // navigateToCameraDevice.
        fragment.cameraUrl = cameraUrl
        val mjpeg = fragment.viewBinding.child.pvCamera
        mjpeg.setContext(fragment.requireActivity())
        mjpeg.setMode(1)
        mjpeg.setAdjustHeight(true)
        mjpeg.setSupportPinchZoomAndPan(false)
        mjpeg.setUrl(cameraUrl)
        mjpeg.startStream()
        fragment.mjpegView = mjpeg
        fragment.updateCameraState(R.string.camera_live, R.color.brand_positive, showCameraOff = false)
    }
}
