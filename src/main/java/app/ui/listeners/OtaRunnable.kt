package app.ui.listeners

import androidx.camera.core.impl.DeferrableSurface
import androidx.lifecycle.viewModelScope
import app.connect.home.OtaUpdateRebootCoroutine
import com.pelrotix.halo.domain.connect.ConnectOTAViewModel
import com.pelrotix.halo.ui.connect.ConnectOTAFragment
import kotlinx.coroutines.launch

/**
 * kind 0 drops a surface from the shared held set. Any other kind starts the OTA reboot coroutine.
 */
class OtaRunnable(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val surface = target as DeferrableSurface
                ProcessingSession.heldSurfaces.remove(surface)
            }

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
