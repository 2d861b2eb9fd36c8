/*
 * Writes the AlertDialog it receives into fragment.dialog, overwriting the previous reference so
 * later dismiss() calls reach it.
 */
package app.devicesearch

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment

class DialogRefSetterForSuccess(private val fragment: DeviceConnectAddFragment) : (AlertDialog) -> Unit {
    override fun invoke(di: AlertDialog) {
        fragment.dialog = di
    }
}
