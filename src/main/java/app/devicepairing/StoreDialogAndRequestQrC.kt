/*
 * Saves the dialog on the fragment so it can be dismissed later, then requests an albevo
 * connection to the device identifier.
 */
package app.devicepairing

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.scandeviceqrcode.AddDeviceQrDetectedFragment

class StoreDialogAndRequestQrC(private val fragment: AddDeviceQrDetectedFragment) : (AlertDialog) -> Unit {
    override fun invoke(p1: AlertDialog) {
        fragment.alertDialog = p1
        fragment.albevoHomeViewModel.connectDevice(fragment.deviceIdentifier)
    }
}
