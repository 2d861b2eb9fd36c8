package app.hub.home

import com.pelrotix.halo.domain.device.hub.HubHomeViewModel

// Reports the hub to the backend and publishes "success" on HTTP 204, otherwise the returned message.
suspend fun pairHub(viewModel: HubHomeViewModel, hubSerial: String) {
    // Throws when no user id is stored, so no request is sent.
    val result = viewModel.repository.reportIssue(viewModel.preferencesStorage.getSelectedPropertyId()!!, hubSerial)
    val responseCode = result.responseCode
    if (responseCode != null && responseCode == 204) {
        viewModel.identifierEvent.postValue("success")
        return
    }
    val message = result.message
    if (message != null) {
        viewModel.identifierEvent.postValue(message)
    } else {
        // Used only when there is no 204 and no message.
        viewModel.identifierEvent.postValue("failure")
    }
}
