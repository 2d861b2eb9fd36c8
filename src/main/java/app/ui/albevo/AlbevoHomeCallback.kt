package app.ui.albevo

import androidx.activity.result.ActivityResultCallback
import com.pelrotix.halo.ui.albevo.AlbevoHomeFragment
import futures.CompleterHolder

/**
 * The owner's required type depends on the call: AlbevoHomeFragment for results,
 * CaptureController for clearCapture.
 */
class AlbevoHomeCallback(private val owner: Any) : CompleterHolder.CompleterCallback, ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        val fragment = owner as AlbevoHomeFragment
        // A null result is ignored and false does nothing; only a grant rechecks location
        // permission.
        val granted = result as Boolean?
        granted?.let {
            if (it) {
                fragment.checkLocationPermission()
            }
        }
    }

    override fun clearCapture(caller: CompleterHolder.Completer):Any {
        val captureController2=owner as CaptureController
        // Clearing is deferred to the controller's executor via DispatchTask kind 0.
        captureController2.executor.execute(DispatchTask(0, captureController2, caller))

        // The returned string only tags the completer; the work finishes asynchronously.
        return "clearCaptureRequestOptions"
    }
}
