package app.devicepairing

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.scandeviceqrcode.AddDeviceQrDetectedFragment

/** Keeps the shown connection-success dialog on the fragment. */
class ConnectionSuccessDialogHolder(private val f: AddDeviceQrDetectedFragment) : Function1<Any?, Unit> {
    override fun invoke(dialog: Any?) {
        // Kept so a later alertDialog?.dismiss() closes the success dialog.
        f.alertDialog = dialog as AlertDialog
    }
}
