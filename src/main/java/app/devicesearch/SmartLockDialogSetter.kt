/*
 * Stores the created dialog in the smart lock search fragment's delegate field, replacing any
 * earlier reference.
 */
package app.devicesearch

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.searchfordevice.SmartLockSearchFragment

class SmartLockDialogSetter(private val fragment: SmartLockSearchFragment) : (AlertDialog) -> Unit {
    override fun invoke(di: AlertDialog) {
        // di is a AlertDialog here
        fragment.delegate = di
    }
}
