/*
 * Keeps the AlertDialog it is given in fragment.dialog, so the next dismiss() on the fragment
 * closes this dialog.
 */
package app.devicesearch

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment

class DialogRefSetterForRegister(private val fragment: DeviceConnectAddFragment) : (AlertDialog) -> Unit {
    override fun invoke(di: AlertDialog) {
        fragment.dialog = di
    }
}
