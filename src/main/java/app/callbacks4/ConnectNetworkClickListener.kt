/*
 * Checks the add-network form when connect is tapped and, if valid, asks the view model to join
 * the network. It then posts the ConnectToNetwork setup step and shows the connect dialog.
 */
package app.callbacks4

import android.view.View
import app.ui.binding.NetworkAddBinding
import com.pelrotix.WDAL.devices.wfr.enums.WFRNetworkEncryptResponseTypes
import com.pelrotix.halo.ui.wfr.WFRAddNetworkFragment
import symeza.SetupStep

/**
 * Click listener for the connect button. Sends the network details if the network name
 * and, for encrypted networks, the password are longer than four characters.
 */
class ConnectNetworkClickListener(
    private val fragment: WFRAddNetworkFragment,
    private val binding: NetworkAddBinding
) : View.OnClickListener {

    override fun onClick(view: View) {
        val fragment = fragment
        val binding = binding

        // If no encryption type has been chosen, the tap does nothing and gives no feedback.
        fragment.encryptionType?.let {
            var validData = true
            val ssidField = binding.networkNameInput
            // Names of four characters or fewer are rejected, so "abcd" fails and "abcde" passes.
            if (ssidField.getInputValue().length <= 4) validData = false

            when (fragment.encryptionType) {
                // Open networks skip the password check and send an empty string as the password.
                WFRNetworkEncryptResponseTypes.OPEN -> {
                    if (validData) {
                        fragment.viewModel.value.connectToWifi(
                            ssidField.getInputValue(),
                            fragment.encryptionType!!,
                            ""
                        )
                        fragment.viewModel.value.postViewModelState(SetupStep.ConnectToNetwork)
                        fragment.showConnectDisconnectedDialog()
                    }
                }

                else -> {
                    if (validData) {
                        val passwordField = binding.passwordInput
                        // The password uses the same limit and is only checked once the name has
                        // passed.
                        if (passwordField.getInputValue().length <= 4) validData = false
                        if (validData) {
                            fragment.viewModel.value.connectToWifi(
                                ssidField.getInputValue(),
                                fragment.encryptionType!!,
                                passwordField.getInputValue()
                            )
                            fragment.viewModel.value.postViewModelState(SetupStep.ConnectToNetwork)
                            fragment.showConnectDisconnectedDialog()
                        }
                    }
                }
            }
        }
    }
}
