package app.camera.stream

import com.pelrotix.halo.domain.device.camera.CameraViewModel

class ConnectionStatusChecker(private val viewModel: CameraViewModel, private val thingName: String) {
    suspend fun check() {
        val feedbackResponse = viewModel.deviceService
                .reportIssue(authorizationHeader = checkNotNull(viewModel.preferences.getAuthorizationHeader()), ioPName = thingName)
        // A content_id of 204 means success. Otherwise the server message is emitted, or "failure"
        // when it is null.
        if (feedbackResponse.content_id?.toInt() == 204) viewModel.thingNameFlow.l("success")
        else viewModel.thingNameFlow.l(feedbackResponse.message ?: "failure")
    }
}
