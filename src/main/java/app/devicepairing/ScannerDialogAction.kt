/*
 * Dialog button handler on the scanning screen that passes the click to AlertDialogHandler and
 * then resumes the camera preview so scanning can continue.
 */
package app.devicepairing

import android.content.DialogInterface
import app.events.AlertDialogHandler
import com.pelrotix.halo.ui.scandeviceqrcode.ScanDeviceQrCodeFragment

class ScannerDialogAction(private val fragment: ScanDeviceQrCodeFragment) : (DialogInterface, Number) -> Unit {
    override fun invoke(p1: DialogInterface, p2: Number) {
        // Shared click handling runs before codeScanner.startPreview() is called.
        AlertDialogHandler.onDialogClick(p2, p1, "dialog")
        fragment.codeScanner.startPreview()
    }
}
