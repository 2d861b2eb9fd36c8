package app.connect.home

import com.pelrotix.WDAL.network.Result
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel

class SetAdminPasswordCoroutine(
    private val viewModel: ConnectHomeViewModel,
    private val password: String
) {

    suspend fun execute() {
        // When connect is null, callResult is null and the else branch leaves every flag
        // unchanged.
        when (val callResult = viewModel.connect?.setAdminPassword(
            viewModel.username,
            password
        )) {
            is Result.Success -> {
                viewModel.username = password
                // The password is saved against the serial that is current when the call returns.
                viewModel.saveDeviceCredentials(
                    viewModel.currentSerial,
                    password
                )
                // The router's cloud user config keeps the new password too, so the router's page does not ask for it.
                viewModel.startAdminLogin(password)
                viewModel.isSetupComplete.postValue(true)
            }
            is Result.Failure -> {
                // A failure marks setup incomplete. A null result does not.
                viewModel.isSetupComplete.postValue(false)
            }
            else -> {
                // do nothing
            }
        }
    }
}
