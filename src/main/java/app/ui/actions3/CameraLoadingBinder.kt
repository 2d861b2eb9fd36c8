/*
 * Shows the stream loading spinner only while the resource is LOADING and the retry button only on
 * ERROR, then passes the same resource to CameraDeviceHelper.handleStreamState.
 */
package app.ui.actions3

import android.view.View
import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment
import com.pelrotix.halo.ui.device.camera.CameraDeviceHelper
import app.util2.LoadState
import app.util2.Resource

/** Binds the loading overlay and retry button visibility. */
class CameraLoadingBinder(private val fragment: CameraDeviceFragment) : (Resource<*>?) -> Unit {
    override fun invoke(r: Resource<*>?) {
        fragment.binding.cameraLayout.apply {
            // A null resource hides both views, because its status compares unequal to LOADING and
            // ERROR.
            cpiStreamLoading.visibility = if (r?.status == LoadState.LOADING) View.VISIBLE else View.GONE
            btnRetry.visibility = if (r?.status == LoadState.ERROR) View.VISIBLE else View.GONE
        }
        CameraDeviceHelper.handleStreamState(fragment, r)
    }
}
