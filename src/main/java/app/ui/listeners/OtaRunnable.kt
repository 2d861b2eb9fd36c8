package app.ui.listeners

import androidx.lifecycle.viewModelScope
import app.connect.home.OtaUpdateRebootCoroutine
import com.pelrotix.halo.domain.connect.ConnectOTAViewModel
import com.pelrotix.halo.ui.connect.ConnectOTAFragment
import kotlinx.coroutines.launch

/**
 * The OTA screen's deferred step: starts the OTA reboot coroutine.
 */
class OtaRunnable(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {

            else -> {
                val fragment = target as ConnectOTAFragment
                val model: ConnectOTAViewModel = fragment.otaViewModel
                // Runs on the main thread (postOtaState sets the value) in viewModelScope, so it
                // is cancelled when the view model is cleared.
                model.viewModelScope.launch { OtaUpdateRebootCoroutine(model).execute() }
            }
        }
    }
}
