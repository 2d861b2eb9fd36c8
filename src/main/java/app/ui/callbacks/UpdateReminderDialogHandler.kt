/*
 * Acts as a (DialogInterface, Int) button callback that ignores both arguments. It opens a
 * cancelable confirm dialog on the ConnectHomeFragment, built from update-later strings, with a
 * single OK button handled by DialogClickHandler.
 */
package app.ui.callbacks

import android.content.DialogInterface
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import app.util2.FragmentDialogs

/**
 * Shows a dialog telling the user they will be reminded about the update later.
 */
class UpdateReminderDialogHandler(
    private val fragment: ConnectHomeFragment
) : (DialogInterface, Int) -> Unit {

    override fun invoke(
        dialog: DialogInterface,
        which: Int
    ) {
        FragmentDialogs.showConfirmDialog(
            fragment,
            title = fragment.getString(R.string.update_later),
            message = fragment.getString(R.string.update_reminder_msg),
            positiveButtonText = fragment.getString(R.string.dialog_ok),
            positiveButtonAction = DialogClickHandler,
            cancelable = true
        )
    }
}
