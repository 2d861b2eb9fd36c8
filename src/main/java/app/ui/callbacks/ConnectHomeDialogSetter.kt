/*
 * Saves the AlertDialog it is given into ConnectHomeFragment's changeReportingDialog field so the
 * fragment keeps a reference to it.
 */
package app.ui.callbacks

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.connect.ConnectHomeFragment

class ConnectHomeDialogSetter(private val fragment: ConnectHomeFragment) : (AlertDialog) -> Unit {
    override fun invoke(dialog: AlertDialog) {
        fragment.changeReportingDialog = dialog
    }
}
