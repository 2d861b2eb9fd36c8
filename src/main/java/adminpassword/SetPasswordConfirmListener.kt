/*
 * Confirms a new admin password: it passes the click to AlertDialogHandler, then runs
 * SetAdminPasswordCoroutine with the password given at construction.
 */
package adminpassword

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.connect.home.SetAdminPasswordCoroutine
import app.events.AlertDialogHandler
import com.pelrotix.halo.ui.connect.adminpassword.SetAdminPasswordFragment
import kotlinx.coroutines.launch

class SetPasswordConfirmListener(
    private val fragment: SetAdminPasswordFragment,
    private val newPassword: String
) : (DialogInterface, Number) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Number) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
        val viewModel = fragment.viewModel
        // The work runs in viewModelScope on the IO dispatcher, so it is tied to the view model's
        // lifetime rather than the dialog's.
        viewModel.viewModelScope.launch(viewModel.dispatchers.io()) { SetAdminPasswordCoroutine(viewModel, newPassword).execute() }
    }
}
