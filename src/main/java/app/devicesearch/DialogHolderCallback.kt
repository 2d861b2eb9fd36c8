package app.devicesearch

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment

/**
 * Keeps the shown dialog on the fragment so it can be dismissed later.
 */
class DialogHolderCallback(
    val fragment: DeviceConnectAddFragment
) :Function1<AlertDialog, Unit>{
    override fun invoke(dialog: AlertDialog) {
        // Replaces any dialog stored earlier; the previous one is not dismissed here.
        fragment.dialog = dialog
    }
}
