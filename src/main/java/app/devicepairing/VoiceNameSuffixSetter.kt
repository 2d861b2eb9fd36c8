/*
 * Stores the part after the first hyphen of a non-null device's name as deviceAddress; for
 * example, "A-B-C" gives "B", and a name with no hyphen changes nothing.
 */
package app.devicepairing

import com.pelrotix.WDAL.devices.haloVoice.HaloVoice
import com.pelrotix.halo.ui.scandeviceqrcode.AddDeviceQrDetectedFragment

class VoiceNameSuffixSetter(private val f: AddDeviceQrDetectedFragment) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        (value as HaloVoice?)?.let {
            it.name.split("-").getOrNull(1)?.let { part -> f.deviceAddress = part }
        }
    }
}
