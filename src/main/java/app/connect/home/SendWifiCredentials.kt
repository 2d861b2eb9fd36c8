/*
 * Sends the network name and password for the selected property through fetchProfile and sets
 * connectionRequested from the result.
 */
package app.connect.home

import api.dto.PropertyPatchNicknameEntity
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel

suspend fun sendWifiCredentials(viewModel: ConnectHomeViewModel, ssid: String, password: String) {
    val response = viewModel.repository.fetchProfile(
        viewModel.preferencesStorage.getSelectedPropertyId()!!,
        ssid,
        PropertyPatchNicknameEntity(password),
    )
    // Only 200 sets true; every other code sets false.
    when (response.responseCode) {
        200 -> {
            viewModel.connectionRequested.value = true
        }
        else -> {
            viewModel.connectionRequested.value = false
        }
    }
}
