/*
 * Dialog callback that stores the shown AlertDialog in the fragment's alertDialog, so later
 * handlers can dismiss it.
 */
package app.devicepairing

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.scandeviceqrcode.AddDeviceQrDetectedFragment

class GenericDialogHolder(private val f: AddDeviceQrDetectedFragment) : Function1<Any?, Unit> {
    override fun invoke(dialog: Any?) {
        f.alertDialog = dialog as AlertDialog
    }
}
