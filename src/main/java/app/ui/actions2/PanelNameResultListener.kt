/*
 * Turns a rename result into a confirm dialog on the panel fragment, where success and failure
 * each get their own title, message, OK action and cancelability.
 */
package app.ui.actions2

import app.util2.FragmentDialogs
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.sb.SingleBankPanelFragment

class PanelNameResultListener(
    private val fragment: SingleBankPanelFragment
) : ((Boolean?) -> Unit) {

    override fun invoke(isSuccess: Boolean?) {
        // A null result shows no dialog.
        isSuccess?.let {
            when (isSuccess) {
                // Not cancelable, so it closes only through its OK action,
                // SingleBankPanelRenameDialogAction.
                true -> FragmentDialogs.showConfirmDialog(
                    fragment,
                    fragment.getString(R.string.device_name_changed),
                    fragment.getString(R.string.device_name_changed_msg),
                    fragment.getString(R.string.dialog_ok),
                    SingleBankPanelRenameDialogAction(fragment = fragment),
                    cancelable = false
                )
                // Cancelable, and its OK button runs PanelResetInputAction.
                false -> FragmentDialogs.showConfirmDialog(
                    fragment,
                    fragment.getString(R.string.device_error),
                    fragment.getString(R.string.device_error_name_msg),
                    fragment.getString(R.string.dialog_ok),
                    PanelResetInputAction(fragment = fragment),
                    cancelable = true
                )
            }
        }
    }
}
