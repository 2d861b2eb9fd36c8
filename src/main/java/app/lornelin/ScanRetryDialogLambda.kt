/*
 * Handles the scan retry dialog's button, then leaves the current screen through the device
 * helper's back stack.
 */
package app.lornelin

import android.content.DialogInterface
import app.events.AlertDialogHandler
import com.pelrotix.halo.ui.albevo.AlbevoHomeFragment

class ScanRetryDialogLambda(private val fragment: AlbevoHomeFragment) : (DialogInterface, Number) -> Unit {
    override operator fun invoke(di: DialogInterface, which: Number) {
        AlertDialogHandler.onDialogClick(which, di, "dialog")
        // This runs after the dialog click is forwarded.
        fragment.deviceHelper.popBackStack()
    }
}
