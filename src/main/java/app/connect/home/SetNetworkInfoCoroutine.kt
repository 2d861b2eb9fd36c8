/*
 * Sends SSID and password to the connected device as a WPA2, 2.4 GHz, enabled Wi-Fi network, using
 * the view model's username as the admin password.
 */
package app.connect.home

import com.pelrotix.WDAL.devices.connect.enums.ConnectNetworkType
import com.pelrotix.WDAL.network.Result
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import com.pelrotix.WDAL.devices.connect.enums.ConnectNetworkEncryptionType
import com.pelrotix.WDAL.devices.connect.enums.ConnectCommandAction

class SetNetworkInfoCoroutine(
    private val viewModel: ConnectHomeViewModel,
    private val networkName: String?,
    private val networkPassword: String?,
) {

    suspend fun execute(
    ) {
        // When connect is null the subject is null and the else branch runs. All three outcomes
        // leave state unchanged, so callers get no result.
        when(viewModel.connect?.setNetworkInformation(
            adminPassword = viewModel.username,
            ssid = networkName,
            ssidPassword = networkPassword,
            networkType = ConnectNetworkType.WIFI_2GHZ,
            encryptionType = ConnectNetworkEncryptionType.WPA2,
            enable = ConnectCommandAction.ENABLE
        )) {
            is Result.Success -> {
                // do nothing
            }
            is Result.Failure -> {
                // error condition
            }
            else -> {
                // do nothing
            }
        }
    }
}
