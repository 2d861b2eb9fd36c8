/*
 * Answers a rename result with a dialog: true shows a non-cancelable confirmation acting through
 * BatteryNameEditAction, false a cancelable error acting through BatteryResetNameAction.
 */
package app.ui.actions2

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.sb.SingleBankBatteryFragment
import app.util2.showConfirmDialog

// Rename
class BatteryNameChangeListener(private val f: SingleBankBatteryFragment) : (Boolean?) -> Unit {
    override fun invoke(v: Boolean?) {
        // A null result is ignored, so no dialog appears until true or false arrives.
        v ?: return
        if (v) {
            f.showConfirmDialog(f.getString(R.string.device_name_changed), f.getString(R.string.device_name_changed_msg), f.getString(R.string.dialog_ok), BatteryNameEditAction(f), isCancelable = false)
        } else {
            f.showConfirmDialog(f.getString(R.string.device_error), f.getString(R.string.device_error_name_msg), f.getString(R.string.dialog_ok), BatteryResetNameAction(f), isCancelable = true)
        }
    }
}
