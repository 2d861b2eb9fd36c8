/*
 * Updates the fullscreen player's stream overlay from a resource: the spinner shows only while
 * LOADING and the retry button only on ERROR, then the resource is handed to handleStreamState.
 */
package app.ui.actions3

import android.view.View
import com.pelrotix.halo.ui.device.camera.CameraFullscreenFragment
import app.util2.LoadState
import app.util2.Resource
import app.camera.KinesisVideoStreamManager

class StreamStateHandler(private val fragment: CameraFullscreenFragment) : (Resource<*>?) -> Unit {
    override fun invoke(p0: Resource<*>?) {
        // A null resource gives a null status, so both views are hidden.
        fragment.binding.lCameraPlayer.cpiStreamLoading.visibility =
            if (p0?.status == LoadState.LOADING) View.VISIBLE else View.GONE
        fragment.binding.lCameraPlayer.btnRetry.visibility =
            if (p0?.status == LoadState.ERROR) View.VISIBLE else View.GONE
        fragment.handleStreamState(p0 as Resource<out KinesisVideoStreamManager.CameraStatus>?)
    }
}
