/*
 * On confirm, passes the click to AlertDialogHandler. When a registration id is set, it runs
 * ChildDeviceUpdater for that id in the device view model's scope on the assets dispatcher.
 */
package app.voice.callbacks

import android.content.DialogInterface
import app.events.AlertDialogHandler
import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment
import kotlinx.coroutines.launch
import voice.ChildDeviceUpdater

class RegistrationIdConfirmClick(private val fragment: HaloVoiceDeviceFragment) : (DialogInterface, Number) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Number) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
        if (fragment.registrationId != "") {
            val model = fragment.deviceViewModel
            // The id is copied to a local first, so the coroutine uses the value read at click
            // time rather than whatever the fragment holds when it runs.
            val registrationId = fragment.registrationId
            model.viewModelScope.launch(model.dispatchers.assets) { ChildDeviceUpdater(model, registrationId).run() }
        }
    }
}
