/*
 * Records a dialog button click with AlertDialogHandler, then leaves the update screen by
 * navigating up.
 */
package app.ota.ui

import android.content.DialogInterface
import app.events.AlertDialogHandler
import com.pelrotix.halo.ui.device.ota.UpdateDeviceFragment

class UpdateDialogListener(val fragment: UpdateDeviceFragment) :
    (Any?, Any?) -> Unit {
    override fun invoke(dialog: Any?, which: Any?) {
        AlertDialogHandler.onDialogClick(which as Number, dialog as DialogInterface, "dialog")
        // This runs for every button, because which is never checked.
        fragment.navController.navigateUp()
    }
}
