package app.ui.callbacks

import android.content.DialogInterface
import app.events.AlertDialogHandler
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectAPNFragment

// Moves on to the internet source screen when the dialog is closed.
class ApnDialogCallback(val fragment: ConnectAPNFragment) : (DialogInterface, Number) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Number) {
        // The dialog click is passed on first. Navigation then follows for every button, since
        // `which` is never checked.
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
        fragment.navController.value
            .navigate(R.id.action_connectAPNFragment_to_connectInternetSourceFragment, null, null)
    }
}
