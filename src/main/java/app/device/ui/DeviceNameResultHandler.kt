/*
 * Reacts to the outcome of a device rename by showing a one-button dialog. True keeps the typed
 * name, false restores the previous one, and null shows nothing. On both paths, confirming the
 * dialog hides the input's icon.
 */
package app.device.ui

import android.view.View
import com.pelrotix.halo.R
import app.util2.showConfirmDialog as showDialog

class DeviceNameResultHandler(private val fragment: BaseDeviceFragment) :
    (Boolean?) -> Unit {
    override fun invoke(result: Boolean?) {
        when (result) {
            // On success the dialog is not cancelable. The OK action is the step that copies the
            // typed name into the toolbar title and into the "device_name" argument, so later
            // reads of that argument see the new name.
            true -> {
                fragment.showDialog(
                    title = fragment.getString(R.string.device_name_changed),
                    message = fragment.getString(R.string.device_name_changed_msg),
                    positiveText = fragment.getString(R.string.dialog_ok),
                    positive = { d, _ ->
                        fragment.binding.nameInput.setIconVisibility(View.GONE)
                        fragment.binding.tbDevice.title = fragment.binding.nameInput.getInputValue()
                        fragment.arguments?.putString(
                            "device_name",
                            fragment.binding.nameInput.getInputValue()
                        )
                        d.dismiss()
                    },
                    isCancelable = false
                )
            }

            // On failure the dialog is cancelable. Its OK action puts fragment.deviceName back
            // into the input, replacing the rejected text.
            false -> {
                fragment.showDialog(
                    title = fragment.getString(R.string.device_error),
                    message = fragment.getString(R.string.device_error_name_msg),
                    positiveText = fragment.getString(R.string.dialog_ok),
                    positive = { d, _ ->
                        fragment.binding.nameInput.setIconVisibility(View.GONE)
                        fragment.binding.nameInput.setInputValue(fragment.deviceName)
                        d.dismiss()
                    },
                    isCancelable = true
                )
            }

            else -> {}
        }
    }
}
