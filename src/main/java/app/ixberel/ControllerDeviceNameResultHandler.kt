/*
 * Shows a confirm dialog for the outcome of a controller rename: a success dialog on true, an
 * error dialog on false, and nothing at all on null.
 */
package app.ixberel

import app.util2.showConfirmDialog
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.db.DualBankControllerFragment

internal class ControllerDeviceNameResultHandler(
    private val fragment: DualBankControllerFragment
) : (Boolean?) -> Unit {

    override fun invoke(success: Boolean?) {
        if (success != null) {
            if (success) {
                // The success dialog passes isCancelable false, unlike the error dialog, and its
                // OK button runs DeviceNameDialogAction.
                fragment.showConfirmDialog(
                    title = fragment.getString(R.string.device_name_changed),
                    message = fragment.getString(R.string.device_name_changed_msg),
                    positiveButtonText = fragment.getString(R.string.dialog_ok),
                    onPositiveClick = DeviceNameDialogAction(fragment),
                    isCancelable = false
                )
            } else {
                // The error dialog is cancelable, and its OK button runs
                // ControllerNameResetListener with the same fragment.
                fragment.showConfirmDialog(
                    title = fragment.getString(R.string.device_error),
                    message = fragment.getString(R.string.device_error_name_msg),
                    positiveButtonText = fragment.getString(R.string.dialog_ok),
                    onPositiveClick = ControllerNameResetListener(fragment),
                    isCancelable = true
                )
            }
        }
    }

}
