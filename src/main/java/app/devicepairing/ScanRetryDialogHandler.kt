package app.devicepairing

import android.content.DialogInterface
import com.pelrotix.halo.ui.scandeviceqrcode.ScanDeviceQrCodeFragment

/** Scan screen dialog button: navigates up, then closes the dialog. */
class ScanRetryDialogHandler(private val f: ScanDeviceQrCodeFragment) : Function2<DialogInterface, Int, Unit> {
    /**
     * The dialog is dismissed only after navigating up; `which` is ignored, so every button acts
     * alike.
     */
    override fun invoke(dialog: DialogInterface, which: Int) {
        f.scannerLazy.value.navigateUp()
        dialog.dismiss()
    }
}
