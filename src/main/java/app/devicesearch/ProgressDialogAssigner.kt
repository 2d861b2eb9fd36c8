/*
 * Records the dialog it receives as the fragment's current dialog, so the connection handlers can
 * dismiss it later.
 */
package app.devicesearch

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment

internal class ProgressDialogAssigner(private val fragment: DeviceConnectAddFragment) : (AlertDialog) -> Unit {
    override fun invoke(dialog: AlertDialog) {
        fragment.dialog = dialog
    }
}
