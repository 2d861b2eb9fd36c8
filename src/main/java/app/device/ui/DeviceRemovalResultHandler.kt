/*
 * Turns a device-removal result string into a dialog. Only the exact value "success" shows a
 * non-cancelable confirmation whose OK runs NameChangedAction. Any other value, null included,
 * shows the removal error dialog.
 */
package app.device.ui

import com.pelrotix.halo.R
import app.util2.showConfirmDialog as showDialog

class DeviceRemovalResultHandler(private val fragment: BaseDeviceFragment) :
    (String?) -> Unit {
    override fun invoke(it: String?) {
        if (it == "success") {
            // Any open alertDialog is dismissed on both paths before the result dialog appears.
            fragment.alertDialog?.dismiss()
            fragment.showDialog(
                title = fragment.getString(R.string.device_removed),
                message = fragment.getString(R.string.device_removed_success),
                positiveText = fragment.getString(R.string.dialog_ok),
                isCancelable = false, positive = NameChangedAction(fragment)
            )
        } else {
            fragment.alertDialog?.dismiss()
            fragment.showDeviceRemoveErrorDialog()
        }
    }
}
