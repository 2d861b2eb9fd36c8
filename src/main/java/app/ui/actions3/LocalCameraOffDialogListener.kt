package app.ui.actions3

import android.content.DialogInterface
import com.pelrotix.halo.ui.device.camera.LocalCameraFullscreenFragment

/** Dialog click handler that passes "off" to the fragment. */
class LocalCameraOffDialogListener(private val fragment: LocalCameraFullscreenFragment) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        // Does not dismiss the dialog itself; the button index is ignored.
        fragment.navigateToCameraDevice("off")
    }
}
