/*
 * Click handler on the wifi password screen that copies the chosen ssid, its security type and the
 * typed password into the view model. It then starts the connection, sets the setup step to
 * ConnectToNetwork and pops the screen.
 */
package app.voice.callbacks

import android.view.View
import com.pelrotix.halo.databinding.FragmentWifiPasswordEntryBinding
import com.pelrotix.WDAL.devices.fensario.types.enums.APSecurityType
import com.pelrotix.halo.ui.voice.HaloVoiceEnterWifiPasswordFragment
import symeza.SetupStep

/** Runs the wifi association action with the typed password. */
class ConnectClickListener2(
    private val fragment: HaloVoiceEnterWifiPasswordFragment,
    private val binding: FragmentWifiPasswordEntryBinding
) : View.OnClickListener {
    override fun onClick(view: View?) {
        with(fragment) {
            viewModel.setNetworkSsid(networkSsid)
            val model = viewModel
            // Unknown stays if no record matches; if several match, the last one in the list
            // decides.
            model.setNetworkSecurity(APSecurityType.Unknown)
            // Every scan record with the selected ssid updates the security type.
            for (record in model.defaultNetworks) {
                if (record.ssid == networkSsid) {
                    model.setNetworkSecurity(record.security)
                }
            }
            // The ssid, security and password must be set before connectToWifi runs, because they
            // are what it connects with.
            viewModel.setPassword(binding.passwordInput.inputValue)
            viewModel.connectToWifi()
            viewModel.connectionState.value = SetupStep.ConnectToNetwork
            navController.popBackStack()
        }
    }
}
