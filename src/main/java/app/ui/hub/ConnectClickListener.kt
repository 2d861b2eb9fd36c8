/*
 * Starts the Wi-Fi connection with the fragment's SSID and the typed password, sets the setup step
 * to ConnectToNetwork, then leaves the password screen with a back press.
 */
package app.ui.hub

import android.view.View
import com.pelrotix.halo.databinding.FragmentWifiPasswordEntryBinding
import com.pelrotix.halo.ui.device.dataconnection.HubEnterWifiPasswordFragment
import symeza.SetupStep

class ConnectClickListener(
    val fragment: HubEnterWifiPasswordFragment,
    val passwordInput: FragmentWifiPasswordEntryBinding
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.dataConnectionViewModel.connectToWifi(
            fragment.networkSsid,
            passwordInput.passwordInput.inputValue
        )
        // postValue delivers the value later on the main thread, so observers see ConnectToNetwork
        // only after this click handler returns.
        fragment.dataConnectionViewModel.connectionStep.postValue(SetupStep.ConnectToNetwork)
        fragment.activityBinder.onBackPressedDispatcher.onBackPressed()
    }


}
