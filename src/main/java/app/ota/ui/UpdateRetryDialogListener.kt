/*
 * Follows the same steps as UpdateDialogListener: it records the click with AlertDialogHandler,
 * then navigates up from the update screen.
 */
package app.ota.ui

import android.content.DialogInterface
import app.events.AlertDialogHandler
import com.pelrotix.halo.ui.device.ota.UpdateDeviceFragment

class UpdateRetryDialogListener(val fragment: UpdateDeviceFragment) :
    (Any?, Any?) -> Unit {
    override fun invoke(dialog: Any?, which: Any?) {
        AlertDialogHandler.onDialogClick(which as Number, dialog as DialogInterface, "dialog")
        // This runs whatever button was pressed.
        fragment.navController.navigateUp()
    }
}
