package com.pelrotix.halo.domain.dorteto

import api.dto.PropertyPatchNicknameEntity
import com.pelrotix.halo.domain.dorteto.DorteToViewModel.ViewModelEvent
import app.util2.LoadState

/**
 * Sends an update request for the given closure and emits the outcome as an event.
 */
suspend fun DorteToViewModel.updateDorteTo(
    contactId: String,
    requestBody: String
) {
    // Throws NullPointerException when there is no auth token, so neither event is emitted.
    val authToken = preferencesStorage.getSelectedPropertyId()!!
    val response = repository.fetchProfile(
        authToken,
        contactId,
        PropertyPatchNicknameEntity(requestBody)
    )

    // Every status other than SUCCESS, including loading-type states, is reported as Failed.
    if (response.status == LoadState.SUCCESS) {
        commandChannel.send(ViewModelEvent.Refreshed)
    } else {
        commandChannel.send(ViewModelEvent.Failed)
    }
}
