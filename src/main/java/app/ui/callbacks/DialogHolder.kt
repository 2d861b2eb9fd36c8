/*
 * Stores each AlertDialog it receives as the home fragment's changeReportingDialog, which
 * GpsResultHandler later dismisses.
 */
package app.ui.callbacks

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.connect.ConnectHomeFragment

class DialogHolder(
    private val fragment: ConnectHomeFragment,
) : (AlertDialog) -> Unit {
    override fun invoke(dialog: AlertDialog) {
        with(fragment) {
            changeReportingDialog = dialog
        }
    }
}
