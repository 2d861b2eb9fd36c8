/*
 * Dialog callback that first forwards the click to AlertDialogHandler and then navigates from the
 * home screen to the update screen, whichever button was pressed.
 */
package app.fensario.callbacks

import android.content.DialogInterface
import app.events.AlertDialogHandler
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment

class UpdateNavigateDialogClick(private val fragment: FensarioHomeFragment) : (Any?, Any?) -> Unit {
    override fun invoke(dialogObj: Any?, whichObj: Any?) {
        val dialog = dialogObj as DialogInterface
        val which = whichObj as Number
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
        fragment.navController.navigate(R.id.action_fensarioHomeFragment_to_fensarioUpdateFragment, null, null)
    }
}
