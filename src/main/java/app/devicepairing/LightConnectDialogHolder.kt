package app.devicepairing

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.scandeviceqrcode.AddDeviceQrDetectedFragment

/** Keeps the shown light-connection dialog on the fragment. */
class LightConnectDialogHolder(private val f: AddDeviceQrDetectedFragment) : Function1<Any?, Unit> {
    override fun invoke(dialog: Any?) {
        // Replaces the stored dialog so the next alertDialog?.dismiss() closes this one.
        f.alertDialog = dialog as AlertDialog
    }
}
