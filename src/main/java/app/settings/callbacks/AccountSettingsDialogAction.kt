/*
 * Handles a dialog button press by sending one Unit event into the auth repository's logout event
 * channel. The button index is unused, and the dialog is not dismissed here.
 */
package app.settings.callbacks

import android.content.DialogInterface
import com.pelrotix.halo.ui.settings.AccountSettingsFragment

class AccountSettingsDialogAction(val fragment: AccountSettingsFragment) : Function2<DialogInterface, Int, Unit> {
    override fun invoke(dialog: DialogInterface, which: Int) {
        val vm = fragment.getAccountViewModel()
        val repo = vm.authRepository
        val flow = repo.logoutEventHandler
        val ch = flow.channel
        // trySend never suspends. If the channel cannot take the element right now, the event is
        // dropped rather than queued.
        ch.trySend(Unit)
    }
}
