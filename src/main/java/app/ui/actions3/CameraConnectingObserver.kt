/*
 * Handles a one-shot Boolean event on the camera device screen: true starts a camera connection
 * through the voice view model, while false hides the loading view, clears the live flag and
 * reloads if online.
 */
package app.ui.actions3

import android.view.View
import app.notifications.OnceValue
import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment

internal class CameraConnectingObserver(private val fragment: CameraDeviceFragment) : (Any?) -> Unit {

    override fun invoke(event: Any?) {
        @Suppress("UNCHECKED_CAST")
        val connect = (event as OnceValue<Boolean>).consume() ?: return
        if (connect) {
            fragment.voiceViewModel.connectCamera(fragment.cameraId)
        } else {
            fragment.binding.layoutStream.loadingView.visibility = View.INVISIBLE
            fragment.isLiveStreaming = false
            fragment.reloadIfOnline()
        }
    }
}
