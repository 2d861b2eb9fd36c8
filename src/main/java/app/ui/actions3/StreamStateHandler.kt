package app.ui.actions3

import android.view.View
import com.pelrotix.halo.ui.device.camera.CameraFullscreenFragment
import app.util2.LoadState
import app.util2.Resource

class StreamStateHandler(private val fragment: CameraFullscreenFragment) : (Resource<*>?) -> Unit {
    override fun invoke(p0: Resource<*>?) {
        // A null resource hides both the spinner and the retry button.
        fragment.binding.cameraView.cpiStreamLoading.visibility =
            if (p0?.status == LoadState.LOADING) View.VISIBLE else View.GONE
        fragment.binding.cameraView.btnRetry.visibility =
            if (p0?.status == LoadState.ERROR) View.VISIBLE else View.GONE
        // Views are updated before the fragment's own handling runs.
        fragment.handleStreamState(p0)
    }
}
