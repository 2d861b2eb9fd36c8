/*
 * Handles a dialog button press by launching an AccountSettingsLoadJob as a coroutine in the
 * account view model's scope and then closing the dialog. The button index is ignored.
 */
package app.settings.callbacks

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.notifications.AccountSettingsLoadJob
import com.pelrotix.halo.ui.settings.AccountSettingsFragment
import kotlinx.coroutines.launch

class AccountDeleteDialogAction(val fragment: AccountSettingsFragment) : Function2<DialogInterface, Int, Unit> {
    override fun invoke(dialog: DialogInterface, which: Int) {
        val vm = fragment.getAccountViewModel()
        val block = AccountSettingsLoadJob(vm)
        // The job runs in viewModelScope, so it is tied to the view model's lifetime rather than
        // to the dialog, which is dismissed right afterwards.
        vm.viewModelScope.launch(block = block)
        dialog.dismiss()
    }
}
