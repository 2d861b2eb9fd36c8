/*
 * Compares the nickname field with the stored deviceName. If they differ, it asks for
 * confirmation, with HomeNicknameSaveAction on confirm and a no-op cancel button; an unchanged
 * name just hides the field's icon.
 */
package app.callbacks4

import android.view.View
import app.util2.FragmentDialogs.showConfirmDialog
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.wfr.WFRHomeFragment

internal class NicknameChangeCheck(private val fragment: WFRHomeFragment) : () -> Unit {
    override fun invoke() {
        // The comparison is exact, so a change only in letter case still asks for confirmation.
        if (fragment.binding.deviceNameInput.getInputValue() != fragment.deviceName) {
            showConfirmDialog(
                fragment,
                fragment.getString(R.string.change_nickname),
                fragment.getString(R.string.change_nickname_msg),
                fragment.getString(R.string.confirm),
                HomeNicknameSaveAction(fragment),
                fragment.getString(R.string.dialog_cancel),
                EmptyDialogListener.NO_OP_DIALOG_LISTENER,
                null,
                null,
                true,
                null
            )
        } else {
            fragment.binding.deviceNameInput.setIconVisibility(View.INVISIBLE)
        }
    }
}
