/*
 * Handles a one-shot Boolean event on the camera device screen. True marks the voice view model
 * ready, requests a stream and switches the layout to the stream panel with a loading status.
 * False leaves the live state in the same way as the false branch of CameraConnectingObserver.
 */
package app.ui.actions3

import android.view.View
import app.notifications.OnceValue
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment

internal class CameraLoadingObserver(private val fragment: CameraDeviceFragment) : (Any?) -> Unit {

    override fun invoke(event: Any?) {
        @Suppress("UNCHECKED_CAST")
        val notLoading = (event as OnceValue<Boolean>).consume() ?: return
        if (notLoading) {
            // This is set before requestStream(), so the flag is already true when the request
            // runs.
            fragment.voiceViewModel.voiceReady = true
            fragment.voiceViewModel.requestStream()
            fragment.setStatusBarText(R.string.loading, R.color.accent, hideActionUrl = false)
            // The live button is hidden while the stream panel is shown, so only one of the two is
            // visible.
            fragment.binding.layoutActions.llViewLive.visibility = View.INVISIBLE
            fragment.binding.layoutStream.root.visibility = View.VISIBLE
            fragment.isLiveStreaming = true
        } else {
            fragment.binding.layoutStream.loadingView.visibility = View.INVISIBLE
            fragment.isLiveStreaming = false
            fragment.reloadIfOnline()
        }
    }
}
