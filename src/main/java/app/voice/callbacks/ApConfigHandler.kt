package app.voice.callbacks

import com.pelrotix.WDAL.devices.fensario.types.APConfiguration
import com.pelrotix.halo.ui.voice.HaloVoiceEnterWifiPasswordFragment

/** Prefills the password field when the configuration is for the selected network. */
class ApConfigHandler(private val fragment: HaloVoiceEnterWifiPasswordFragment) : (APConfiguration) -> Unit {
    override fun invoke(configuration: APConfiguration) {
        // Configurations for other networks are ignored, so another network's password is never
        // filled in.
        if (configuration.ssid == fragment.networkSsid) {
            fragment.viewBinding.passwordInput.inputValue = configuration.password
        }
    }
}
