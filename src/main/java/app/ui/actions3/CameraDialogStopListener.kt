package app.ui.actions3

import android.content.DialogInterface
import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment

/** Dialog button handler that forwards the confirmation to the fragment's model. */
class CameraDialogStopListener(private val fragment: CameraDeviceFragment) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        // Dismissal is left to the dialog; the dialog and button index are ignored.
        fragment.voiceConfig.onDialogConfirm()
    }
}
