/*
 * Saves an edited sensor nickname when the dialog button is clicked, starting a background job
 * only if the input differs from the fragment's current device name.
 */
package app.fragments

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.domain.temphumidity.EditSensorNameJob
import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment
import kotlinx.coroutines.launch

class TempHumidityNicknameSaveDialogHandler(
    private val fragment: TempHumidityFragment,
) : (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, button: Int) {
        if(fragment.viewBinding.nicknameInput.inputValue != fragment.deviceName) {
            val model = fragment.tempHumidityViewModel
            val registrationId = fragment.registrationId
            val nickname = fragment.viewBinding.nicknameInput.inputValue
            // Runs in viewModelScope on the view model's io dispatcher, so the rename is cancelled
            // together with the view model rather than with the dialog.
            model.viewModelScope.launch(
                model.dispatchers.io(),
                block = EditSensorNameJob(model, registrationId, nickname, null)
            )
        }
    }
}
