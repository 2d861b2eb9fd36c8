/*
 * On dialog confirmation, forwards the click to the shared handler. It then sends the edited
 * nickname for the hub's registration id from the view model's scope on its IO dispatcher.
 */
package app.ui.actions4

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.events.AlertDialogHandler
import app.hub.home.hubRequestSync
import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment
import kotlinx.coroutines.launch

/**
 * Handles confirmation of nickname changes.
 */
class NicknameSaveDialogHandler(val fragment: HubDeviceFragment) : Function2<Any?, Any?, Unit> {

    override fun invoke(dialog: Any?, which: Any?) {
        AlertDialogHandler.onDialogClick(which as Number, dialog as DialogInterface, "dialog")
        // Both checks run again at click time, so an empty registration id or a nickname equal to
        // the stored one sends nothing.
        if (fragment.hubRegistrationId != "" &&
            fragment.binding.deviceName.getInputValue() != fragment.hubDeviceName
        ) {
            val model = fragment.hubHomeViewModel
            val registrationId = fragment.hubRegistrationId
            val nickname = fragment.binding.deviceName.getInputValue()
            // Sends the new nickname from the view model's scope
            model.viewModelScope.launch(
                model.dispatchers.io()
            ) { model.hubRequestSync(registrationId, nickname) }
        }
    }
}
