/*
 * Handles a dialog click for removing a tank registration. It first forwards the click to
 * AlertDialogHandler, then launches a DeleteRegistrationJob built from the fragment's view model
 * and its registrationId. The job runs in the view model's scope on the IO dispatcher.
 */
package app.tank2

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.events.AlertDialogHandler
import com.pelrotix.halo.domain.tank.DeleteRegistrationJob
import com.pelrotix.halo.ui.tanks.TankFragment
import coroutines.CoroutineLauncher

class TankRemoveDialogClick(private val tankFragment: TankFragment) :
    (DialogInterface, Number) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Number) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
        with(tankFragment) {
            CoroutineLauncher.launch(
                tankViewModel.viewModelScope,
                tankViewModel.dispatchers.io(),
                block = DeleteRegistrationJob(tankViewModel, tankViewModel.registrationId)
            )
        }
    }
}
