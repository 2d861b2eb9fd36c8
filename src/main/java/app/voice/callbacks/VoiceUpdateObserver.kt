package app.voice.callbacks

import androidx.lifecycle.viewModelScope
import com.pelrotix.WDAL.devices.haloVoice.HaloVoice
import com.pelrotix.halo.domain.voice.HaloVoiceUpdateViewModel
import com.pelrotix.halo.ui.voice.HaloVoiceOTAFragment
import kotlinx.coroutines.launch

/**
 * Pushes a freshly resolved [HaloVoice] reference into the update view model
 * and starts the connect-and-update flow when [HaloVoiceUpdateViewModel.updating]
 * is still `false`.
 */
class VoiceUpdateObserver(val fragment: HaloVoiceOTAFragment) : (HaloVoice?) -> Unit {

    override fun invoke(v: HaloVoice?) {
        // A null value returns early and leaves the view model's current haloVoice in place.
        if (v == null) return
        fragment.updateViewModelDelegate.apply {
            haloVoice = v
            // The reference is always replaced. The flow starts only while updating is false, so a
            // new reference during an update does not start a second one.
            if (!updating) {
                viewModelScope.launch(dispatchers.io()) { connectAndUpdate() }
            }
        }
    }
}
