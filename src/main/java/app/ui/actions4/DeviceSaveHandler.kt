/*
 * Dialog click handler that forwards the click to the shared handler. When the fragment has a
 * registration id, it also pairs the hub from the view model's scope on its IO dispatcher.
 */
package app.ui.actions4

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.events.AlertDialogHandler
import app.hub.home.pairHub
import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment
import kotlinx.coroutines.launch

/**
 * Dialog handler that starts a hub request for the current registration id.
 */
class DeviceSaveHandler(val fragment: HubDeviceFragment) : Function2<Any?, Any?, Unit> {

    override fun invoke(dialog: Any?, which: Any?) {
        AlertDialogHandler.onDialogClick(which as Number, dialog as DialogInterface, "dialog")
        // An empty registration id means there is nothing to pair, so only the click is forwarded.
        if (fragment.hubRegistrationId != "") {
            val model = fragment.hubHomeViewModel
            val registrationId = fragment.hubRegistrationId
            model.viewModelScope.launch(
                model.dispatchers.io()
            ) { pairHub(model, registrationId) }
        }
    }
}
