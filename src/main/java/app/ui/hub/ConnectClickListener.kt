package app.ui.hub

import android.view.View
import app.ui.binding.WifiPasswordBinding
import com.pelrotix.halo.ui.device.dataconnection.HubEnterWifiPasswordFragment
import symeza.SetupStep

class ConnectClickListener(
    val fragment: HubEnterWifiPasswordFragment,
    val passwordInput: WifiPasswordBinding
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The password is read when the button is clicked. Credentials are sent before the step
        // changes to ConnectToNetwork, which SsidUpdateHandler waits for.
        fragment.dataConnectionViewModel.value.connectToWifi(
            fragment.networkSsid,
            passwordInput.passwordInput.inputValue
        )
        fragment.dataConnectionViewModel.value.connectionStep.postValue(SetupStep.ConnectToNetwork)
        fragment.activityBinder.value.n()
    }


}
