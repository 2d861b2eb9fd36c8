package app.ui.hub

import com.pelrotix.WDAL.devices.fensario.types.APConfiguration
import com.pelrotix.halo.ui.device.dataconnection.HubEnterWifiPasswordFragment

class ApConfigPasswordFiller(private val fragment: HubEnterWifiPasswordFragment) :
  (APConfiguration) -> Unit {
  override fun invoke(value: APConfiguration) {
    // Only prefill the password when the configuration belongs to the selected network
    if (value.ssid == fragment.networkSsid) {
      // A configuration for any other SSID leaves the field unchanged.
      fragment.viewBinding.passwordInput.inputValue = value.password
    }
  }
}
