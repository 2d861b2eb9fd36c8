/*
 * Runs when nickname editing ends. If the typed text differs from the fragment's stored device
 * name, it asks for confirmation, handing the save to NicknameSaveDialogHandler and the cancel to
 * DismissDialogHandler. If nothing changed, it only hides the field's icon.
 */
package app.lock

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.lock.LockHomeFragment
import app.util2.showConfirmDialog

/**
 * Asks for confirmation when the nickname input differs from the device name.
 */
class NicknameConfirmAction(private val fragment: LockHomeFragment) : () -> Unit {
    override fun invoke() {
        // The comparison is exact, so a change in letter case or spacing alone still opens the
        // dialog.
        if (fragment.binding.nicknameInput.inputValue != fragment.deviceName) {
            fragment.showConfirmDialog(
                title = fragment.getString(R.string.change_nickname),
                message = fragment.getString(R.string.change_nickname_msg),
                positiveButtonText = fragment.getString(R.string.confirm),
                onPositiveClick = NicknameSaveDialogHandler(fragment),
                negativeText = fragment.getString(R.string.dialog_cancel),
                onNegativeClick = DismissDialogHandler
            )
        } else {
            // hide the icon but keep its space
            fragment.binding.nicknameInput.iconVisibility = View.INVISIBLE
        }
    }
}
