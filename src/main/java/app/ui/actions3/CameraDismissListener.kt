package app.ui.actions3

import android.content.DialogInterface
import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment

/** Dialog click handler that clears the dialog flag and dismisses. */
class CameraDismissListener(private val fragment: CameraDeviceFragment) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        // Clears isDialogShowing for any button before dismissing; which is ignored.
        fragment.isDialogShowing = false
        dialog.dismiss()
    }
}
