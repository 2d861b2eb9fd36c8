/*
 * Asks the repository to act on the device for the selected property, sending DeviceRemoved on a
 * 204 response and RemovalFailed on any other code.
 */
package com.pelrotix.halo.domain.motiondetection

suspend fun MotionDetectionViewModel.verifyMotionDetection(deviceId: String) {
    // The !! throws when no property is selected, before any event is sent.
    deviceRepository.reportIssue(
        preferencesStorage.getSelectedPropertyId()!!,
        deviceId
    ).let { response ->
        // 204 No Content means the request was accepted
        if (response.responseCode == 204) {
            commandChannel.send(MotionDetectionViewModel.Event.DeviceRemoved)
        } else {
            commandChannel.send(MotionDetectionViewModel.Event.RemovalFailed)
        }
    }
}
