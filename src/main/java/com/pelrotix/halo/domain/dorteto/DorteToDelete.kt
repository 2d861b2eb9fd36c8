package com.pelrotix.halo.domain.dorteto

import com.pelrotix.halo.domain.dorteto.DorteToViewModel.ViewModelEvent

/**
 * Requests deletion of the closure and emits the outcome as an event.
 */
suspend fun DorteToViewModel.deleteDorteTo(closureId: String) {
    // Throws NullPointerException when there is no auth token, so no event is emitted.
    val authToken = preferencesStorage.getSelectedPropertyId()!!
    val response = repository.reportIssue(
        authToken,
        closureId
    )

    // Only HTTP 204 (No Content) counts as a successful deletion
    if (response.responseCode == 204) {
        // Any other response code, including other 2xx codes, takes the else branch.
        commandChannel.send(ViewModelEvent.Loading)
    } else {
        commandChannel.send(ViewModelEvent.Idle)
    }
}
