package app.ui.callbacks

import android.view.View
import androidx.lifecycle.viewModelScope
import app.connect.home.ConnectWifi
import com.pelrotix.WDAL.devices.connect.enums.ConnectNetworkEncryptionType
import com.pelrotix.WDAL.devices.connect.model.WifiConnectInformation
import app.ui.binding.NetworkAddBinding
import com.pelrotix.halo.ui.connect.ConnectAddNetworkFragment
import kotlinx.coroutines.launch

/**
 * Save on the ConnecT's add-network form. Once a security type is chosen, a name longer than four
 * characters (and, unless the network is open, a password longer than four) is sent to the router,
 * and the screen waits for it to join; shorter input is ignored.
 */
class ConnectAddNetworkClickListener(
    private val fragment: ConnectAddNetworkFragment,
    private val binding: NetworkAddBinding
) : View.OnClickListener {
    override fun onClick(view: View) {
        val encryptionType = fragment.encryptionType ?: return
        val ssid = binding.networkNameInput.inputValue
        if (ssid.length <= 4) return
        val password = if (encryptionType == ConnectNetworkEncryptionType.OPEN) "" else binding.passwordInput.inputValue
        if (encryptionType != ConnectNetworkEncryptionType.OPEN && password.length <= 4) return
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch { ConnectWifi(viewModel, WifiConnectInformation(ssid, encryptionType, password))() }
        fragment.showDisconnectedDialog()
    }
}
