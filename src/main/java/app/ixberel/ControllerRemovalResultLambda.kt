/*
 * Maps a controller removal result string to UI feedback. An exact "success" opens a
 * non-cancelable dialog whose OK goes to ControllerResetDialogHandler. "failure" calls
 * showRemovalError with null. Any other value, null included, is passed through as the error text.
 */
package app.ixberel

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.db.DualBankControllerFragment
import app.util2.showConfirmDialog

class ControllerRemovalResultLambda(private val f: DualBankControllerFragment) : Function1<String?, Unit> {
    override fun invoke(result: String?) {
        // The match is exact and case-sensitive, so "Success" takes the pass-through error branch.
        val isSuccess = (result == "success")
        if (isSuccess) {
            val deviceRemovedSuccessfullyTitle = f.getString(R.string.device_removed)
            val deviceRemovedSuccessfullyMessage = f.getString(R.string.device_removed_success)
            val okButtonText = f.getString(R.string.dialog_ok)

            f.showConfirmDialog(
                title = deviceRemovedSuccessfullyTitle,
                message = deviceRemovedSuccessfullyMessage,
                positiveButtonText = okButtonText,
                onPositiveClick = ControllerResetDialogHandler(f),
                isCancelable = false,
            )
        } else if (result == "failure") {
            // Null is passed here instead of the text, which keeps the plain failure apart from
            // other results.
            f.showRemovalError(null)
        } else {
            // Reached for null too, so showRemovalError may receive null from both branches.
            f.showRemovalError(result)
        }
    }
}
