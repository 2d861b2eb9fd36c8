/*
 * Handles the confirm button of the remove-device dialog.
 */
package app.lornelin

import android.content.DialogInterface
import app.events.AlertDialogHandler
import com.pelrotix.halo.ui.albevo.AlbevoHomeFragment

class RegistrationDeleteLambda(private val fragment: AlbevoHomeFragment): (DialogInterface, Number) -> Unit {
    override operator fun invoke(di: DialogInterface, which: Number) {
        AlertDialogHandler.onDialogClick(which, di, "dialog")
        // With no registration id set, the dialog is still handled, but no delete is requested.
        if (fragment.registrationId != "") {
            fragment.albevoViewModel.deleteRegistration(registrationId = fragment.registrationId)
        }
    }
}
