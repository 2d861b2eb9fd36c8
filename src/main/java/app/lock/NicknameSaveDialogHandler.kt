/*
 * Dialog button callback that forwards the click to AlertDialogHandler. It then launches
 * SendLockCommand with the registration id and the typed nickname on the IO dispatcher.
 */
package app.lock

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.events.AlertDialogHandler
import app.lock2.SendLockCommand
import com.pelrotix.halo.ui.lock.LockHomeFragment
import kotlinx.coroutines.launch

internal class NicknameSaveDialogHandler(private val fragment: LockHomeFragment) : (DialogInterface, Number) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Number) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
        // Nothing is sent without a registration id, or when the input equals the current name.
        // For example, input "Front" with deviceName "Front" sends nothing.
        if (fragment.registrationId != "" && fragment.binding.nicknameInput.inputValue != fragment.deviceName) {
            val viewModel = fragment.lockHomeViewModel
            val registrationId = fragment.registrationId
            // Both values are read on the click thread before launching, so the IO coroutine never
            // touches the fragment or its views.
            val nickname = fragment.binding.nicknameInput.inputValue
            viewModel.viewModelScope.launch(viewModel.dispatchers.io(), block = { SendLockCommand(viewModel, registrationId, nickname)() })
        }
    }
}
