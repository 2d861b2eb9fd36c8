/*
 * Checks the add-network form when save is tapped and, if it passes, pushes the security type,
 * SSID and password into the Wi-Fi view model, moves setup to ConnectToNetwork and navigates back.
 * Input that fails a check is ignored, with no message shown.
 */
package app.fensario.callbacks

import navigation.navigateBack
import android.view.View
import symeza.SetupStep
import app.ui.binding.NetworkAddBinding
import com.pelrotix.WDAL.devices.fensario.types.enums.APSecurityType
import com.pelrotix.halo.ui.fensario.TravAddNetworkFragment

class AddNetworkSaveClick(private val fragment: TravAddNetworkFragment, private val binding: NetworkAddBinding) : View.OnClickListener {
    override fun onClick(view: View?) {

        // No security type has been mapped from the menu yet, so nothing is saved.
        if (fragment.securityType == APSecurityType.Unknown) {
            return
        }


        // The name needs five or more characters, so a four-character SSID such as "home" does
        // nothing.
        if (binding.networkNameInput.inputValue.length > 4) {

            if (fragment.securityType == APSecurityType.Open) {
                fragment.wifiViewModel.setSecurity(fragment.securityType)

                fragment.wifiViewModel.setSsid(binding.networkNameInput.inputValue)
                fragment.wifiViewModel.submitPassword("")

                fragment.wifiViewModel.setState(SetupStep.ConnectToNetwork)

                fragment.navigatorLazy.value.navigateBack()
            } else if (binding.passwordInput.inputValue.length > 4) {
                fragment.wifiViewModel.setSecurity(fragment.securityType)

                fragment.wifiViewModel.setSsid(binding.networkNameInput.inputValue)
                fragment.wifiViewModel.submitPassword(binding.passwordInput.inputValue)

                fragment.wifiViewModel.setState(SetupStep.ConnectToNetwork)

                fragment.navigatorLazy.value.navigateBack()
            }
        }
    }
}
