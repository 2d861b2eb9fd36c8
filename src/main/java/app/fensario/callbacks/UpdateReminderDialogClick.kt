/*
 * Dialog callback for putting off an update: after forwarding the click to AlertDialogHandler, it
 * opens a cancelable follow-up dialog with the reminder message and a single OK button, whose
 * click goes to NoOpDialogClick.
 */
package app.fensario.callbacks

import android.content.DialogInterface
import app.events.AlertDialogHandler
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment
import app.util2.showConfirmDialog

class UpdateReminderDialogClick(private val fragment: FensarioHomeFragment) : (Any?, Any?) -> Unit {
    override fun invoke(dialogObj: Any?, whichObj: Any?) {
        val dialog = dialogObj as DialogInterface
        val which = whichObj as Number
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
        fragment.showConfirmDialog(fragment.getString(R.string.update_later), fragment.getString(R.string.update_reminder_msg), fragment.getString(R.string.dialog_ok), NoOpDialogClick, isCancelable = true)
    }
}
