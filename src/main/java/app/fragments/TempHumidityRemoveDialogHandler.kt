/*
 * On a dialog click, deletes the fragment's sensor registration by launching a background job.
 */
package app.fragments

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.domain.temphumidity.DeleteSensorRegistrationJob
import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment
import kotlinx.coroutines.launch

class TempHumidityRemoveDialogHandler(
    private val fragment: TempHumidityFragment,
) : (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, button: Int) {
        val model = fragment.tempHumidityViewModel
        val registrationId = fragment.registrationId
        // Runs whichever button was pressed, in viewModelScope on the io dispatcher, so the
        // deletion ends if the view model is cleared.
        model.viewModelScope.launch(
            model.dispatchers.io(),
            block = DeleteSensorRegistrationJob(model, registrationId, null)
        )
    }
}
