package app.devicepairing

import com.pelrotix.WDAL.devices.haloVoice.HaloVoice
import com.pelrotix.halo.ui.scandeviceqrcode.AddDeviceQrDetectedFragment

class VoiceNameSuffixSetter(private val f: AddDeviceQrDetectedFragment) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        (value as HaloVoice?)?.let {
            // Stores the second "-"-separated piece of the name as deviceAddress for the
            // device-name lookup.
            f.deviceAddress = it.name.split("-").get(1)
        }
    }
}
