package app.voice.callbacks

import app.ui.binding.DeviceDetailsBinding4
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment

/**
 * Registers the space-select handler on the binding's space selector.
 */
class SpaceListenerRegistrar(
    val callback: DeviceDetailsBinding4,
    val fragment: HaloVoiceDeviceFragment
) : () -> Unit {

    override fun invoke() {
        // Each call creates a new SpaceSelectHandler for this fragment and passes it to the
        // selector.
        callback.location.setOnSelectedListener(SpaceSelectHandler(fragment))
    }
}
