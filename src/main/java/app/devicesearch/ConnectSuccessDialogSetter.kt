/*
 * Used as an onDialogCreated callback, it stores the created dialog in fragment.dialog so later
 * dismiss() calls reach it.
 */
package app.devicesearch

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment

class ConnectSuccessDialogSetter(private val fragment: DeviceConnectAddFragment) : (AlertDialog) -> Unit {
    override fun invoke(di: AlertDialog) {
        // di is a AlertDialog here
        fragment.dialog = di
    }
}
