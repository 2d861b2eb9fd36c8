/*
 * Reacts to the outcome of a nickname rename by showing a one-button dialog. Success leads to
 * RenameSuccessDialogAction. Failure leads to NicknameRevertDialogAction, which puts the stored
 * device name back into the input.
 */
package app.lock

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.lock.LockHomeFragment
import app.util2.showConfirmDialog

/**
 * Handler for device nickname rename results.
 * Shows success or error dialog based on the rename outcome.
 */
class RenameResultHandler(private val fragment: LockHomeFragment) : (Boolean?) -> Unit {
    override fun invoke(success: Boolean?) {
        // A null outcome shows no dialog at all.
        success?.let {
            if(it) {
                // The OK action copies the input text into the toolbar title and into the
                // fragment's device_name argument.
                fragment.showConfirmDialog(
                    title = fragment.getString(R.string.device_name_changed),
                    message = fragment.getString(R.string.device_name_changed_msg),
                    positiveButtonText = fragment.getString(R.string.dialog_ok),
                    onPositiveClick = RenameSuccessDialogAction(fragment)
                )
            } else {
                fragment.showConfirmDialog(
                    title = fragment.getString(R.string.device_error),
                    message = fragment.getString(R.string.device_error_name_msg),
                    positiveButtonText = fragment.getString(R.string.dialog_ok),
                    onPositiveClick = NicknameRevertDialogAction(fragment)
                )
            }
        }
    }
}
