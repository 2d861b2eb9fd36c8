/*
 * Passes the device it gets to the update view model and starts the update on the IO dispatcher
 * unless one is already running.
 */
package app.fensario.callbacks

import androidx.lifecycle.viewModelScope
import com.pelrotix.WDAL.devices.fensario.Fensario
import com.pelrotix.halo.ui.fensario.TravUpdateFragment
import kotlinx.coroutines.launch

class UpdateDeviceHandler(private val fragment: TravUpdateFragment) : (Fensario?) -> Unit {
    override fun invoke(fensario: Fensario?) {
        with(fragment.updateViewModel) {
            //Set the fensario object
            fensario.let { this.fensario = it }
            if (!updating) viewModelScope.launch(dispatchers.io()) { doUpdate() }
        }
    }
}
