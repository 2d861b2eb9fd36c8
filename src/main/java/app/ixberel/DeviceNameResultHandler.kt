/*
 * Turns the result of a panel name change into a dialog: true shows a non-cancelable "name
 * changed" confirmation wired to PanelRenameConfirmAction, false shows a cancelable error dialog
 * wired to PanelResetDialogAction. Both dialogs use the same OK label and are shown on the panel
 * fragment.
 */
package app.ixberel

import app.util2.FragmentDialogs
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.db.DualBankPanelFragment

class DeviceNameResultHandler(private val fragment: DualBankPanelFragment) : (Boolean?) -> Unit {
    override fun invoke(success: Boolean?) {
        // A null result is skipped, so no dialog appears at all.
        if (success != null) {
            if (success) {
                FragmentDialogs.showConfirmDialog(
                    fragment,
                    fragment.getString(R.string.device_name_changed),
                    fragment.getString(R.string.device_name_changed_msg),
                    fragment.getString(R.string.dialog_ok),
                    PanelRenameConfirmAction(fragment),
                    cancelable = false
                )
            } else {
                // Failure uses the error title with the name-specific error message.
                FragmentDialogs.showConfirmDialog(
                    fragment,
                    fragment.getString(R.string.device_error),
                    fragment.getString(R.string.device_error_name_msg),
                    fragment.getString(R.string.dialog_ok),
                    PanelResetDialogAction(fragment),
                    cancelable = true
                )
            }
        }
    }
}
