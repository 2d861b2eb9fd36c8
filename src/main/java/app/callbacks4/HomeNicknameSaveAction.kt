/*
 * Dialog button handler that saves an edited device nickname. It launches SendPayloadRequest on
 * the home view model's IO dispatcher.
 */
package app.callbacks4

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.wfr.home.SendPayloadRequest
import com.pelrotix.halo.ui.wfr.WFRHomeFragment
import kotlinx.coroutines.launch

class HomeNicknameSaveAction(private val fragment: WFRHomeFragment) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        // Nothing is sent when the registration id is empty or the typed name still equals the
        // current device name.
        if (fragment.registrationId != "" && fragment.binding.deviceNameInput.inputValue != fragment.deviceName) {
            val model = fragment.homeModel
            model.viewModelScope.launch(
                model.dispatchers.io(),
                block = SendPayloadRequest(model, fragment.registrationId, fragment.binding.deviceNameInput.inputValue)
            )
        }
    }
}
