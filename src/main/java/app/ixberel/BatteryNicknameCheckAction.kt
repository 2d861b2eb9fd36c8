/*
 * Decides what to do with the battery screen's nickname input. A changed name opens a confirm
 * dialog, and an unchanged one just hides the input's icon.
 */
package app.ixberel

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.db.DualBankBatteryFragment
import app.util2.FragmentDialogs
import com.pelrotix.halo.ui.views.getInputValue
import com.pelrotix.halo.ui.views.setIconVisibility

class BatteryNicknameCheckAction(
    private val fragment: DualBankBatteryFragment
) : () -> Unit {
    override fun invoke() {
        // Compares the typed text with the fragment's stored deviceName, so any difference, even
        // only case or spacing, counts as a change.
        if (fragment.binding.deviceNameInput.getInputValue() != fragment.deviceName) {
            FragmentDialogs.showConfirmDialog(
                fragment = fragment,
                title = fragment.getString(R.string.change_nickname),
                message = fragment.getString(R.string.change_nickname_msg),
                positiveButtonText = fragment.getString(R.string.confirm),
                positiveButtonAction = BatteryNameDialogHandler(fragment),
                negativeButtonText = fragment.getString(R.string.dialog_cancel),
                negativeButtonAction = PanelDialogDismissListener,
                cancelable = true
            )
        } else {
            // With nothing changed, INVISIBLE hides the icon but keeps its layout space.
            fragment.binding.deviceNameInput.setIconVisibility(View.INVISIBLE)
        }
    }
}
