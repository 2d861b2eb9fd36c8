/*
 * Acts once on a one-shot Boolean. True launches updateChildDevices for the fragment's
 * registrationId on the view model's IO dispatcher. False dismisses any open alert dialog and
 * shows the removal error dialog.
 */
package app.device.ui

import androidx.lifecycle.viewModelScope
import app.notifications.OnceValue
import kotlinx.coroutines.launch

class VoiceRegistrationHandler(private val fragment: BaseDeviceFragment) :
    (OnceValue<Boolean>) -> Unit {
    override fun invoke(value: OnceValue<Boolean>) {
        // A null from consume() leaves the screen untouched.
        value.consume()?.let {
            if (it) {
                val model = fragment.voiceViewModel
                // registrationId is read before launching, so the coroutine uses the value current
                // at the time of this call.
                val registrationId = fragment.registrationId
                model.viewModelScope.launch(model.dispatchers.io()) {
                    model.updateChildDevices(registrationId)
                }
            } else {
                fragment.alertDialog?.dismiss()
                fragment.showDeviceRemoveErrorDialog()
            }
        }
    }
}
