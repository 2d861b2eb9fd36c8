/*
 * Dialog button callback for LocalCameraFullscreenFragment: whichever button index arrives, it
 * resets isNavigating to false before dismissing the dialog.
 */
package app.ui.actions3

import android.content.DialogInterface
import com.pelrotix.halo.ui.device.camera.LocalCameraFullscreenFragment

/** Clears the flag and closes the dialog. */
class LocalCameraDismissListener(private val fragment: LocalCameraFullscreenFragment) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        fragment.isNavigating = false
        dialog.dismiss()
    }
}
