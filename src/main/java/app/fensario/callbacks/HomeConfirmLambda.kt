/*
 * Dialog callback that forwards the click to AlertDialogHandler. It then pops the home fragment's
 * back stack, so navigation happens after the handler has run.
 */
package app.fensario.callbacks

import android.content.DialogInterface
import app.events.AlertDialogHandler
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment

internal class HomeConfirmLambda(private val fragment: FensarioHomeFragment) : Function2<Any?, Any?, Unit> {
    override fun invoke(dialog: Any?, which: Any?) {
        dialog as DialogInterface
        AlertDialogHandler.onDialogClick(which as Number, dialog, "dialog")
        fragment.navController.popBackStack()
    }
}
