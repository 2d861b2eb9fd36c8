/*
 * Handles a click on the add-network screen: it posts the ConnectToNetwork setup step, hands the
 * typed network name and password to connectToWifi, then leaves the screen by navigating up.
 */
package app.ui.hub

import android.view.View
import com.pelrotix.halo.ui.device.dataconnection.HubWifiAddNetworkFragment
import app.ui.binding.AddNetworkBinding
import symeza.SetupStep

class ConnectNetworkClickListener(
    val fragment: HubWifiAddNetworkFragment,
    val binding: AddNetworkBinding
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.viewModel.connectionStep.postValue(SetupStep.ConnectToNetwork)
        fragment.viewModel.connectToWifi(
            binding.networkNameInput.inputValue,
            binding.passwordInput.inputValue
        )
        fragment.navigationHelper.navigateUp()
    }
}
