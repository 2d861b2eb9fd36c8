/*
 * Reports the outcome of a battery rename with a dialog. True opens a non-cancelable "name
 * changed" dialog handled by BatteryRenameListener. False opens a cancelable error dialog handled
 * by BatteryNameResetListener. Null does nothing.
 */
package app.ixberel

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.db.DualBankBatteryFragment
import app.util2.showConfirmDialog

class DeviceNameChangeLambda(private val f: DualBankBatteryFragment) :
    Function1<Boolean?, Unit> {
    override fun invoke(isSuccess:Boolean?) {
        // A null outcome skips both dialogs entirely.
        if (isSuccess != null) {
            if (isSuccess) {
                val confirmListener = BatteryRenameListener(f)

                f.showConfirmDialog(
                    title = f.getString(R.string.device_name_changed),
                    message = f.getString(R.string.device_name_changed_msg),
                    positiveButtonText = f.getString(R.string.dialog_ok),
                    onPositiveClick = confirmListener,
                    isCancelable = false
                )
            } else {
                // This dialog is cancelable, unlike the success one, and the listener is wired
                // only to its positive button.
                val confirmListener = BatteryNameResetListener(f)

                f.showConfirmDialog(
                    title = f.getString(R.string.device_error),
                    message = f.getString(R.string.device_error_name_msg),
                    positiveButtonText = f.getString(R.string.dialog_ok),
                    onPositiveClick = confirmListener,
                    isCancelable = true
                )
            }
        }
    }
}
