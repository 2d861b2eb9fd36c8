package app.devicepairing

import androidx.appcompat.app.b_2
import com.pelrotix.halo.ui.scandeviceqrcode.AddDeviceQrDetectedFragment

/**
 * Stores the shown dialog so a later alertDialog?.dismiss() closes it.
 */
class GenericDialogHolder(private val f: AddDeviceQrDetectedFragment) : Function1<Any?, Unit> {
    override fun invoke(dialog: Any?) {
        f.alertDialog = dialog as b_2
    }
}
