/*
 * Shows a non-cancelable error dialog when an update fails. The message joins the generic update
 * error with the device's message, and the OK button is handled by UpdateDialogClickListener.
 */
package app.fensario.callbacks

import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.TravUpdateFragment
import app.util2.showConfirmDialog as showDialog

class UpdateErrorHandler(private val fragment: TravUpdateFragment) : (OnceValue<PelrotixError>) -> Unit {
    override fun invoke(event: OnceValue<PelrotixError>) {
        // consume yields the error once, so a re-delivered event does not reopen
        // the dialog.
        val error = event.consume() ?: return
        with(fragment) {
            // A blank line separates the generic text from update_error_voice, which is formatted
            // with the error's message.
            showDialog(
                getString(R.string.update_error),
                getString(R.string.error_with_update) + "\n\n" + getString(R.string.update_error_voice, error.message),
                getString(R.string.dialog_ok),
                UpdateDialogClickListener(this),
                isCancelable = false
            )
        }
    }
}
