/*
 * Dialog button callback that removes the device: the registration id is read on the calling
 * thread, then removeDevice runs with it on the IO dispatcher in the view model's scope.
 */
package app.dorteto

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.ui.dorteto.DorteToFragment
import kotlinx.coroutines.launch

class DorteToRegistrationHandler(private val fragment: DorteToFragment) :
    (DialogInterface, Number) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Number) {
        val dorteToViewModel = fragment.dorteToViewModel
        val partType = fragment.registrationId
        dorteToViewModel.viewModelScope.launch(dorteToViewModel.dispatchers.io()) {
            dorteToViewModel.removeDevice(partType)
        }
    }
}
