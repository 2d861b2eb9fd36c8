/*
 * Submit click for the Wi-Fi password screen. It records the network's security and SSID on the
 * wifi view model, submits the typed password, sets the setup state to ConnectToNetwork and
 * navigates up.
 */
package app.fensario.callbacks

import android.view.View
import symeza.SetupStep
import app.ui.binding.WifiPasswordBinding
import com.pelrotix.halo.ui.fensario.TravEnterWifiPasswordFragment

internal class WifiPasswordClickListener(
    private val fragment: TravEnterWifiPasswordFragment,
    private val binding: WifiPasswordBinding,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The SSID and its security are set before the password is submitted, and the state
        // changes only after the submit call.
        fragment.wifiViewModel.updateSecurityForSsid(fragment.networkSsid)
        fragment.wifiViewModel.setSsid(fragment.networkSsid)
        fragment.wifiViewModel.submitPassword(binding.rivPassword.inputValue)
        fragment.wifiViewModel.state.value = SetupStep.ConnectToNetwork
        fragment.navController.value.navigateUp()
    }
}
