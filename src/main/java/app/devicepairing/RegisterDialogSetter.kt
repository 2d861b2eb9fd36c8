/*
 * Callback run when a dialog is created. It stores the dialog on the fragment, then starts a
 * search-and-connect for the fragment's device identifier.
 */
package app.devicepairing

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.scandeviceqrcode.AddDeviceQrDetectedFragment

class RegisterDialogSetter(private val fragment: AddDeviceQrDetectedFragment) : (AlertDialog) -> Unit {
    override fun invoke(p1: AlertDialog) {
        fragment.alertDialog = p1

        fragment.fensarioHomeViewModel.searchAndConnect(fragment.deviceIdentifier)
    }
}
