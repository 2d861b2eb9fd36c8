/*
 * Handles a finished edit of the panel screen's nickname. If the typed value differs from the
 * fragment's stored deviceName, a cancelable confirm dialog appears, and its positive button is
 * wired to PanelRenameAction. If the value is unchanged, no dialog is shown and the input's icon
 * is hidden instead.
 */
package app.ui.actions2

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.sb.SingleBankPanelFragment
import app.util2.FragmentDialogs
import com.pelrotix.halo.ui.views.setIconVisibility

class SingleBankPanelNicknameAction(private val fragment: SingleBankPanelFragment) : Function0<Unit> {
    override fun invoke() {
        // The comparison is an exact string match, so a change in letter case or spacing alone
        // still counts as a change.
        if (fragment.binding.nicknameInput.inputValue != fragment.deviceName) {
            val title = fragment.getString(R.string.change_nickname)
            val msg = fragment.getString(R.string.change_nickname_msg)
            val confirmBtn = fragment.getString(R.string.confirm)
            val cancelBtn = fragment.getString(R.string.dialog_cancel)
            FragmentDialogs.showConfirmDialog(
                fragment = fragment,
                title = title,
                message = msg,
                positiveButtonText = confirmBtn,
                positiveButtonAction = PanelRenameAction(fragment),
                negativeButtonText = cancelBtn,
                negativeButtonAction = NoOpDismissAction,
                cancelable = true,
            )
        } else {
            // INVISIBLE hides the icon but keeps its space, so the input's layout does not shift.
            fragment.binding.nicknameInput.setIconVisibility(View.INVISIBLE)
        }
    }
}
