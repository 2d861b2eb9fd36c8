/*
 * Dialog-created callback that stores the dialog first and then begins the fensario
 * search-and-connect for the device identifier.
 */
package app.devicepairing

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.scandeviceqrcode.AddDeviceQrDetectedFragment

class StoreDialogAndRequestQrB(private val fragment: AddDeviceQrDetectedFragment) : (AlertDialog) -> Unit {
    override fun invoke(p1: AlertDialog) {
        fragment.alertDialog = p1
        fragment.fensarioHomeViewModel.searchAndConnect(fragment.deviceIdentifier)
    }
}
