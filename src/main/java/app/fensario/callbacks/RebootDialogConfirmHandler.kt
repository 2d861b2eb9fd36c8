/*
 * Handles a confirmed reboot by forwarding the click to the shared dialog handler, showing the
 * reboot layout, and then starting the IDU reset coroutine.
 */
package app.fensario.callbacks

import android.content.DialogInterface
import app.events.AlertDialogHandler
import app.fensario.coroutines.ResetIduTask
import androidx.lifecycle.viewModelScope
import app.util2.FragmentDialogs
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment
import kotlinx.coroutines.launch

/**
 * Handles confirmation of the "reboot device" alert dialog.
 * Shows the reboot dialog layout, then launches [ResetIduTask].
 */
class RebootDialogConfirmHandler(
    private val fragment: FensarioHomeFragment
) : ((Any, Any) -> Unit) {

    override fun invoke(dialog: Any, which: Any) {
        AlertDialogHandler.onDialogClick(which as Number, dialog as DialogInterface, "dialog")

        // The reboot layout is put up before the reset is launched, so it is already on screen
        // when the task begins.
        FragmentDialogs.showCustomLayoutDialog(fragment, R.layout.dialog_reboot_device, true, HomeDialogHolder(fragment))

        val vm = fragment.viewModel
        // The reset runs in viewModelScope on the IO dispatcher.
        vm.viewModelScope.launch(vm.dispatchers.io(), block = ResetIduTask(vm, null))
    }
}
