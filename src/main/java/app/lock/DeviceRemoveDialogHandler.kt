/*
 * Dialog button callback that first forwards the click to AlertDialogHandler. Then, if the
 * fragment has a non-empty registration id, it fetches the lock status on the IO dispatcher in the
 * view model's scope.
 */
package app.lock

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.events.AlertDialogHandler
import app.lock2.FetchLockStatus
import com.pelrotix.halo.ui.lock.LockHomeFragment
import kotlinx.coroutines.launch

class DeviceRemoveDialogHandler(private val fragment: LockHomeFragment) :
    (DialogInterface, Number) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Number) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")

        if (fragment.registrationId != "") {
            val lockHomeViewModel = fragment.lockHomeViewModel
            // The id is copied into a local before launching. The coroutine therefore uses the
            // value read at click time, not whatever the fragment holds later.
            val registrationId = fragment.registrationId
            lockHomeViewModel.viewModelScope.launch(
                lockHomeViewModel.dispatchers.io(),
                block = { FetchLockStatus(lockHomeViewModel, registrationId)() }
            )
        }
    }
}
