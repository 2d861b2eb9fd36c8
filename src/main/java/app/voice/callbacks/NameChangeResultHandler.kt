/*
 * Chooses one of two dialogs from a nullable save result. Success gets a non-cancelable dialog
 * whose OK runs DeviceNameSavedAction. Failure gets a cancelable dialog whose OK runs
 * NameRevertAction, which puts the saved name back in the input.
 */
package app.voice.callbacks

import app.util2.showConfirmDialog
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment

/**
 * Routes [Boolean] device-name save results to the matching success or
 * failure dialog on the enclosing fragment.
 */
class NameChangeResultHandler(val fragment: HaloVoiceDeviceFragment) : (Boolean?) -> Unit {

    override fun invoke(success: Boolean?) {
        // Null means there is no result to report, so no dialog opens. Only true and false reach
        // the branches below.
        if (success == null) return
        val f = fragment
        if (success == true) {
            // Unlike the error branch, this passes isCancelable = false.
            f.showConfirmDialog(
                title = f.getString(R.string.device_name_changed),
                message = f.getString(R.string.device_name_changed_msg),
                positiveButtonText = f.getString(R.string.dialog_ok),
                onPositiveClick = DeviceNameSavedAction(f),
                isCancelable = false
            )
        } else {
            f.showConfirmDialog(
                title = f.getString(R.string.device_error),
                message = f.getString(R.string.device_error_name_msg),
                positiveButtonText = f.getString(R.string.dialog_ok),
                onPositiveClick = NameRevertAction(f),
                isCancelable = true
            )
        }
    }
}
