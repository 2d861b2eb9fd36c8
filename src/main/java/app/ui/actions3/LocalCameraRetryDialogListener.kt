/*
 * On any button index, the dialog closes first, and the fragment shows the loading text in the
 * accent color. The view model is then asked to start the camera, and isNavigating is cleared only
 * after that call returns.
 */
package app.ui.actions3

import android.content.DialogInterface
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.camera.LocalCameraFullscreenFragment

/** Retry dialog positive: show the loading state and start the camera. */
class LocalCameraRetryDialogListener(private val fragment: LocalCameraFullscreenFragment) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        fragment.updateCameraState(R.string.loading, R.color.accent, false)
        fragment.viewModel.startCamera()
        fragment.isNavigating = false
    }
}
