/*
 * Shows the outcome of a panel removal, where "success" gives a non-cancelable confirmation acting
 * through PanelRemoveAction.
 */
package app.ui.actions2

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.sb.SingleBankPanelFragment
import app.util2.showConfirmDialog

class PanelRemovalResultListener(private val f: SingleBankPanelFragment) : (String?) -> Unit {
    override fun invoke(v: String?) {
        if (v == "success") {
            f.showConfirmDialog(f.getString(R.string.device_removed), f.getString(R.string.device_removed_success), f.getString(R.string.dialog_ok), PanelRemoveAction(f), isCancelable = false)
        } else if (v == "failure") {
            // "failure" passes null to showRemovalError, while any other value, null included, is
            // passed on as is.
            f.showRemovalError(null)
        } else {
            f.showRemovalError(v)
        }
    }
}
