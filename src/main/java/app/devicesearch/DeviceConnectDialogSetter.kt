/*
 * Stores the given dialog in fragment.dialog, replacing any earlier reference, so later dismiss()
 * calls act on it.
 */
package app.devicesearch

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment

class DeviceConnectDialogSetter(private val fragment: DeviceConnectAddFragment) :
    (AlertDialog) -> Unit {
    override fun invoke(di: AlertDialog) {
        // di is a AlertDialog here
        fragment.dialog = di
    }
}
