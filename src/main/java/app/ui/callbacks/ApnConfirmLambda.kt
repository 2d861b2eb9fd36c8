/*
 * Dialog callback for the APN screen: it forwards the click to AlertDialogHandler with the tag
 * "dialog", then navigates to the internet source screen whichever button was pressed.
 */
package app.ui.callbacks

import android.content.DialogInterface
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectAPNFragment
import app.events.AlertDialogHandler

class ApnConfirmLambda(private val fragment: ConnectAPNFragment) : (DialogInterface, Number) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Number): Unit = fragment.let {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
        fragment.navController.value.navigate(R.id.action_connectAPNFragment_to_connectInternetSourceFragment, null, null)
    }
}
