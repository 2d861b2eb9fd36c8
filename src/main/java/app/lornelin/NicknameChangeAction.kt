/*
 * Reacts to a finished nickname edit on the home fragment, asking for confirmation only when the
 * text differs from the stored device name.
 */
package app.lornelin

import android.view.View
import app.util2.showConfirmDialog
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.albevo.AlbevoHomeFragment

class NicknameChangeAction(private val fragment: AlbevoHomeFragment) : () -> Unit {
    override fun invoke() {
        // Any difference, including case or whitespace, opens a confirm dialog. Confirm runs
        // NicknameSaveLambda and cancel runs CancelDialogLambda.
        if (fragment.binding.nicknameInput.inputValue != fragment.deviceName) {
            val title = fragment.getString(R.string.change_nickname)
            val message = fragment.getString(R.string.change_nickname_msg)
            val yesText = fragment.getString(R.string.confirm)
            val cancelText = fragment.getString(R.string.dialog_cancel)
            fragment.showConfirmDialog(
                title,
                message,
                yesText,
                NicknameSaveLambda(fragment),
                cancelText,
                CancelDialogLambda
            )
        } else {
            // For unchanged input, no dialog appears and the input's icon is hidden.
            fragment.binding.nicknameInput.iconVisibility = View.INVISIBLE
        }
    }
}
