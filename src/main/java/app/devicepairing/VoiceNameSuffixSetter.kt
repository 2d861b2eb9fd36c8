package app.devicepairing

import com.pelrotix.WDAL.devices.haloVoice.HaloVoice
import com.pelrotix.halo.ui.scandeviceqrcode.AddDeviceQrDetectedFragment
import text.StringUtils2

class VoiceNameSuffixSetter(private val f: AddDeviceQrDetectedFragment) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        (value as HaloVoice?)?.let {
            // Stores the second "-"-separated piece of the name as deviceAddress for the
            // device-name lookup.
            f.deviceAddress = StringUtils2.split(it.name, arrayOf("-"), 0, 6).get(1)
        }
    }
}
