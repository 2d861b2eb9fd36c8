/*
 * Takes a one-shot update error from the OTA screen and shows it in a non-cancelable dialog. The
 * dialog's OK runs OtaConfirmCallback.
 */
package app.voice.callbacks

import app.notifications.OnceValue
import app.util2.showConfirmDialog
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.voice.HaloVoiceOTAFragment

/**
 * Shows an error dialog whenever a [PelrotixError] is emitted during the update.
 */
class OtaErrorHandler(val fragment: HaloVoiceOTAFragment) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // The cast throws if value is null or is not a OnceValue. A null consumed value ends the
        // call without a dialog.
        val error = (value as OnceValue<*>).consume() as PelrotixError? ?: return
        val f = fragment
        // The message is the generic update-error text, then a blank line, then the voice-specific
        // text with error.message filled in.
        f.showConfirmDialog(
            title = f.getString(R.string.update_error),
            message = "${f.getString(R.string.error_with_update)}\n\n" +
                f.getString(R.string.update_error_voice, error.message),
            positiveButtonText = f.getString(R.string.dialog_ok),
            onPositiveClick = OtaConfirmCallback(f),
            isCancelable = false
        )
    }
}
