package app.camera.stream

import com.pelrotix.halo.domain.device.camera.CameraViewModel

class ConnectionStatusChecker(private val viewModel: CameraViewModel, private val thingName: String) {
    suspend fun check() {
        val feedbackResponse = viewModel.deviceService
                .reportIssue(checkNotNull(viewModel.preferencesStorage.getSelectedPropertyId()), thingName)
        // A response code of 204 means success. Otherwise the server message is emitted, or "failure"
        // when it is null.
        if (feedbackResponse.responseCode == 204) viewModel.thingNameFlow.postValue("success")
        else viewModel.thingNameFlow.postValue(feedbackResponse.message ?: "failure")
    }
}
