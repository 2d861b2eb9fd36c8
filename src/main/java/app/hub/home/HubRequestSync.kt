package app.hub.home

import com.pelrotix.halo.domain.device.hub.HubHomeViewModel
import api.dto.PropertyPatchNicknameEntity

// Sends the request and reports whether the response code was 200.
suspend fun HubHomeViewModel.hubRequestSync(path: String, value: String) {
    // Throws before sending when no identifier is saved.
    val identifier = preferencesStorage.getSelectedPropertyId()!!
    val result = repository.fetchProfile(identifier, path, PropertyPatchNicknameEntity(value))
    // Codes like 201 or 204 give false.
    setupEvent.postValue(if (result.responseCode == 200) true else false)
}
