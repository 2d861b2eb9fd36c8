/*
 * Stores the AlertDialog it receives in fragment.dialog, replacing the old reference so a later
 * dismiss() closes this one.
 */
package app.devicesearch

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment

class DialogRefSetterForConnect(private val fragment: DeviceConnectAddFragment) : (AlertDialog) -> Unit {
    override fun invoke(di: AlertDialog) {
        fragment.dialog = di
    }
}
