/*
 * Sends the payload, wrapped as a nickname patch entity, to the given url for the selected
 * property, and sets connecting to true only on a 200 reply, false otherwise.
 */
package app.wfr.home

import api.dto.PropertyPatchNicknameEntity
import com.pelrotix.halo.domain.wfr.WFRHomeViewModel
import kotlinx.coroutines.CoroutineScope

suspend fun WFRHomeViewModel.sendPayloadRequest(url: String, payload: String) {
    // Throws if no property id is stored.
    val cachedAccountID = preferencesStorage.getSelectedPropertyId()!!
    val rootResponse = repository.fetchProfile(cachedAccountID, url, PropertyPatchNicknameEntity(payload))
    if (rootResponse.responseCode != 200) {
        connecting.value = false
    } else {
        connecting.value = true
    }
}

/** [sendPayloadRequest] as a launch block. */
fun SendPayloadRequest(model: WFRHomeViewModel, url: String, payload: String): suspend CoroutineScope.() -> Unit =
    { model.sendPayloadRequest(url, payload) }
