/*
 * Calls deviceRepository.fetchProfile with the selected property id, oldState and a
 * PropertyPatchNicknameEntity wrapping newState, then sends NameUpdated on a SUCCESS status and
 * NameUpdateFailed on any other status.
 */
package com.pelrotix.halo.domain.motiondetection

import api.dto.PropertyPatchNicknameEntity
import app.util2.LoadState

suspend fun MotionDetectionViewModel.publishMotionState(oldState: String, newState: String) {
    // The !! throws when no property is selected, so no event is sent then.
    deviceRepository.fetchProfile(
        preferencesStorage.getSelectedPropertyId()!!,
        oldState,
        PropertyPatchNicknameEntity(newState)
    ).let { response ->
        if (response.status == LoadState.SUCCESS) {
            commandChannel.send(MotionDetectionViewModel.Event.NameUpdated)
        } else {
            commandChannel.send(MotionDetectionViewModel.Event.NameUpdateFailed)
        }

    }
}
