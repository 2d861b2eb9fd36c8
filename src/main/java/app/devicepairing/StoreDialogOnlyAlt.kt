/*
 * Saves the created dialog on the fragment so a later dismiss call can close it, and does nothing
 * else.
 */
package app.devicepairing

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.scandeviceqrcode.AddDeviceQrDetectedFragment

class StoreDialogOnlyAlt(private val fragment: AddDeviceQrDetectedFragment) : (AlertDialog) -> Unit {
    override fun invoke(p1: AlertDialog) {
        fragment.alertDialog = p1
    }
}
