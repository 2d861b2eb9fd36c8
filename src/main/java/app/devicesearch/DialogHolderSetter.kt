/*
 * Stores a built dialog in the fragment's dialog field, where DismissAndNavigateTask later
 * dismisses it; a value that is not an AlertDialog throws.
 */
package app.devicesearch

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment

class DialogHolderSetter(private val fragment: DeviceConnectAddFragment) :

    (Any?) -> Unit {

    override fun invoke(dialog: Any?) {
        fragment.dialog = dialog as AlertDialog
    }
}
