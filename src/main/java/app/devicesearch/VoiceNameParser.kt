package app.devicesearch

import com.pelrotix.WDAL.devices.haloVoice.HaloVoice
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment

// Keeps the second dash-separated part of the HaloVoice device name.
internal class VoiceNameParser(
    private val fragment: DeviceConnectAddFragment
) : (Any?) -> Unit {
    override fun invoke(device: Any?) {
        val voice = device as HaloVoice?
        if (voice != null) {
            // Index 1 of the parsed result is stored. A null device or a name without it leaves statusText unchanged.
            voice.name.split("-").getOrNull(1)?.let { fragment.statusText = it }
        }
    }
}
