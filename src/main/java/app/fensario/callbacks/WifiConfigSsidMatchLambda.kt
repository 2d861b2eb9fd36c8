/*
 * Fills the password field from a received access point configuration, but only when its ssid
 * equals the fragment's networkSsid. A different ssid leaves the field untouched.
 */
package app.fensario.callbacks

import com.pelrotix.WDAL.devices.fensario.types.APConfiguration
import com.pelrotix.halo.ui.fensario.TravEnterWifiPasswordFragment

class WifiConfigSsidMatchLambda(private val fragment: TravEnterWifiPasswordFragment) : (APConfiguration) -> Unit {
    override fun invoke(config: APConfiguration) {
        if (config.ssid == fragment.networkSsid) {
            fragment.viewBinding.rivPassword.inputValue = config.password
        }
    }
}
