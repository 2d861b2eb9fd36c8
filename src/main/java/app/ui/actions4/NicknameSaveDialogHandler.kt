package app.ui.actions4

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.events.AlertDialogHandler
import app.hub.home.HubRequestSync
import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function2

/**
 * Handles confirmation of nickname changes.
 */
class NicknameSaveDialogHandler(val fragment: HubDeviceFragment) : Function2<Any?, Any?, Unit> {

    override fun invoke(dialog: Any?, which: Any?) {
        AlertDialogHandler.onDialogClick(which as Number, dialog as DialogInterface, "dialog")
        // Both conditions are read again when the button is clicked, so an input reverted to the
        // current name sends nothing.
        if (fragment.registrationId != "" &&
            fragment.binding.nicknameInput.getInputValue() != fragment.deviceName
        ) {
            // The values are copied into locals so the coroutine sends what was set at click time.
            val model = fragment.getHubHomeViewModel()
            val registrationId = fragment.registrationId
            val nickname = fragment.binding.nicknameInput.getInputValue()
            // Sends the new nickname from the view model's scope
            model.viewModelScope.launch(
                model.dispatcherProvider.io(),
                block = HubRequestSync(model, registrationId, nickname, null)
            )
        }
    }
}
