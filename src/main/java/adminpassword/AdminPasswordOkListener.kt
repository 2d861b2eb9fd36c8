/*
 * Handles OK on the success dialog: it passes the click to AlertDialogHandler with the "dialog"
 * tag, then navigates the fragment back up.
 */
package adminpassword

import android.content.DialogInterface
import app.events.AlertDialogHandler
import com.pelrotix.halo.ui.connect.adminpassword.SetAdminPasswordFragment

class AdminPasswordOkListener(
    private val fragment: SetAdminPasswordFragment
) : (DialogInterface, Number) -> Unit{
    override fun invoke(dialog: DialogInterface, which: Number) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
        fragment.navController.navigateUp()
    }
}
