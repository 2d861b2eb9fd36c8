/*
 * Runs when a panel nickname edit is submitted. The input is compared with deviceName4. If it
 * differs, a cancelable dialog asks for confirmation: confirm goes to PanelNameConfirmListener and
 * cancel goes to DialogAckAction. An unchanged name only hides the input's icon.
 */
package app.ixberel

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.db.DualBankPanelFragment
import app.util2.showConfirmDialog
import com.pelrotix.halo.ui.views.setIconVisibility

class NicknameChangeLambda(private val f: DualBankPanelFragment) : Function0<Unit> {
    override fun invoke() {
        val name = f.binding.deviceNameInput.inputValue
        // Exact string comparison, so a change only in letter case or spaces still opens the
        // dialog.
        if (name != f.deviceName4) {
            val confirmListener = PanelNameConfirmListener(f)
            val errorListener = DialogAckAction

            f.showConfirmDialog(
                title = f.getString(R.string.change_nickname),
                message = f.getString(R.string.change_nickname_msg),
                positiveButtonText = f.getString(R.string.confirm),
                onPositiveClick = confirmListener,
                negativeText = f.getString(R.string.dialog_cancel),
                onNegativeClick = errorListener,
                isCancelable = true
            )
        } else {
            // Don't need to show confirm dialog if name hasn't changed
            f.binding.deviceNameInput.setIconVisibility(View.INVISIBLE)
        }
    }
}
