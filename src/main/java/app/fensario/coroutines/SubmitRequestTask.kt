/*
 * Wraps value in PropertyPatchNicknameEntity and sends it with key for the selected property
 * through the repository, then reports the outcome on connectedEvents.
 */
package app.fensario.coroutines

import api.dto.PropertyPatchNicknameEntity
import com.pelrotix.halo.domain.fensario.FensarioHomeViewModel

class SubmitRequestTask(
    private val model: FensarioHomeViewModel,
    private val key: String,
    private val value: String
) {
    suspend fun run() {
        val repository = model.repository

        val identifier = model.preferencesStorage.getSelectedPropertyId()!!

        val body = PropertyPatchNicknameEntity(value)

        val result = repository.fetchProfile(identifier, key, body)

        // Only 200 yields true; any other code, even another 2xx, yields false.
        if (result.responseCode == 200) {
            model.connectedEvents.value = true
        } else {
            model.connectedEvents.value = false
        }
    }
}
