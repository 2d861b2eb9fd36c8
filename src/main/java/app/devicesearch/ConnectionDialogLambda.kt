/*
 * Keeps the dialog it is given on the fragment, so ConnectResultLambda can dismiss it later.
 */
package app.devicesearch

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment

class ConnectionDialogLambda(
    private val fragment: DeviceConnectAddFragment,
) : Function1<AlertDialog, Unit> {
    override fun invoke(dialog: AlertDialog) {
        fragment.dialog = dialog
    }
}
