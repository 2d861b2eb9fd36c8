/*
 * Dialog-created callback that only stores the dialog in fragment.alertDialog, without starting
 * any connection.
 */
package app.devicepairing

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.scandeviceqrcode.AddDeviceQrDetectedFragment

class StoreDialogOnly(private val fragment: AddDeviceQrDetectedFragment) : (AlertDialog) -> Unit {
    override fun invoke(p1: AlertDialog) {
        fragment.alertDialog = p1
    }
}
