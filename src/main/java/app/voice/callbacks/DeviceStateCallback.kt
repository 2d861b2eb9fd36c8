package app.voice.callbacks

import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment
import symeza.SetupStep

/** Stores the reported setup state on the fragment. */
class DeviceStateCallback(private val fragment: HaloVoiceDeviceFragment) : (SetupStep?) -> Unit {
    override fun invoke(state: SetupStep?) {
        // A null state leaves the previously stored launch state unchanged.
        state?.let { fragment.launchState = it }
    }
}
