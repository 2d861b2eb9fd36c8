/*
 * Stores each dialog it is handed in the fragment's dialog field, where the connection state
 * handlers later dismiss it.
 */
package app.devicesearch

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment

internal class ConnectingDialogAssigner(private val fragment: DeviceConnectAddFragment) : (AlertDialog) -> Unit {
    override fun invoke(dialog: AlertDialog) {
        fragment.dialog = dialog
    }
}
