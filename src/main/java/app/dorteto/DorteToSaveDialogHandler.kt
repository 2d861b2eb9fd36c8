/*
 * Dialog callback that saves a renamed device: only when the name field differs from deviceName2
 * does it call updateNickname with the registration id, on the IO dispatcher in the view model's
 * scope.
 */
package app.dorteto

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.ui.dorteto.DorteToFragment
import kotlinx.coroutines.launch

class DorteToSaveDialogHandler(private val fragment: DorteToFragment) :
    (DialogInterface, Number) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Number) {
        if (fragment.binding.rivDeviceName.getInputValue() != fragment.deviceName2) {
            val dorteToViewModel = fragment.dorteToViewModel
            val part = fragment.registrationId
            // A null field value is sent as empty text.
            val nickname = fragment.binding.rivDeviceName.getInputValue().orEmpty()
            dorteToViewModel.viewModelScope.launch(dorteToViewModel.dispatchers.io()) {
                dorteToViewModel.updateNickname(part, nickname)
            }
        }
    }
}
