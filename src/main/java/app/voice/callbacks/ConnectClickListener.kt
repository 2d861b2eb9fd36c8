/*
 * On click, copies the chosen security type, network name and password into the fragment's view
 * model and sets the connection state to ConnectToNetwork. It then starts the Wi-Fi connection and
 * navigates up.
 */
package app.voice.callbacks

import android.view.View
import app.ui.binding.AddNetworkBinding
import com.pelrotix.halo.domain.voice.HaloVoiceDataConnectionViewModel
import com.pelrotix.halo.ui.voice.HaloVoiceAddNetworkFragment
import symeza.SetupStep

class ConnectClickListener(
    private val fragment: HaloVoiceAddNetworkFragment,
    private val form: AddNetworkBinding
) : View.OnClickListener {

    override fun onClick(v: View) {
        val viewModel: HaloVoiceDataConnectionViewModel = fragment.viewModel

        viewModel.setNetworkSecurity(fragment.securityType)
        viewModel.setNetworkSsid(form.networkNameInput.inputValue)
        viewModel.setPassword(form.passwordInput.inputValue)
        viewModel.connectionState.value = SetupStep.ConnectToNetwork

        // All the setters and the state change run before this call.
        viewModel.connectToWifi()

        val navController = fragment.activityLazy
        navController.navigateUp()
    }
}
