/*
 * Dialog button callback used by the success confirmation in LockRemovalResultHandler. It forwards
 * the click to AlertDialogHandler, then pops the fragment's navigation back stack.
 */
package app.lock

import android.content.DialogInterface
import app.events.AlertDialogHandler
import com.pelrotix.halo.ui.lock.LockHomeFragment

internal class RemoveDeviceDialogHandler(private val fragment: LockHomeFragment) : (DialogInterface, Number) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Number) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
        // Forwards the dialog click first, then leaves this screen.
        fragment.navController.popBackStack()
    }
}
