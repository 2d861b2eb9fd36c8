package app.connect.home

import com.pelrotix.WDAL.devices.connect.enums.ConnectNetworkType
import com.pelrotix.WDAL.network.Result
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel

class SetNetworkInfoCoroutine(
    private val viewModel: ConnectHomeViewModel,
    private val networkName: String,
    private val networkPassword: String,
) {

    /**
     * The network type is always 2.4 GHz Wi-Fi, and IP and DHCP settings are left null.
     */
    suspend fun execute(
    ) {
        // The result is not reported to the caller or the view model on any branch. When connect
        // is null, no request is sent at all.
        when(viewModel.connect?.setNetworkInformation(
            password = viewModel.username,
            networkName = networkName,
            networkPassword = networkPassword,
            networkType = ConnectNetworkType.WIFI_2GHZ,
            ipAddress = null,
            isDHCP = null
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
