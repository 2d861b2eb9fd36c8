/*
 * After the user chooses to update later, opens a second, cancelable dialog with a reminder
 * message. Its OK button runs only NoOpDialogListener.
 */
package app.voice.callbacks

import android.content.DialogInterface
import app.util2.showConfirmDialog
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment

/**
 * Shows a reminder dialog once the user has chosen to update later.
 */
class UpdateLaterDialog(val fragment: HaloVoiceDeviceFragment) : (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, which: Int) {
        val f = fragment
        // The dialog and which arguments from the first dialog are not used. The new dialog is
        // opened on the same fragment.
        f.showConfirmDialog(
            title = f.getString(R.string.update_later),
            message = f.getString(R.string.update_reminder_msg),
            positiveButtonText = f.getString(R.string.dialog_ok),
            onPositiveClick = NoOpDialogListener,
            isCancelable = true
        )
    }
}
