/*
 * Dialog-created callback that records the dialog in fragment.alertDialog so later steps can
 * dismiss it.
 */
package app.devicepairing

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.scandeviceqrcode.AddDeviceQrDetectedFragment

class SetDialogCallback(private val fragment: AddDeviceQrDetectedFragment) : (AlertDialog) -> Unit {
    override fun invoke(p1: AlertDialog) {
        fragment.alertDialog = p1
    }
}
