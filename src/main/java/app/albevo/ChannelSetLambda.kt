/*
 * Sends the channel through repository.reportIssue with the selected property id, then posts
 * "success" to identifierLiveData on a 204 response, or otherwise the result's message or
 * "failure".
 */
package app.albevo

import com.pelrotix.halo.domain.albevo.AlbevoHomeViewModel

class ChannelSetLambda(private val model: AlbevoHomeViewModel, channel: String) {
    val channel = channel

    suspend operator fun invoke() {
        val token =
            model.preferencesStorage.getSelectedPropertyId()
        val result = model.repository.reportIssue(
            token!!, channel
        )

        if (result.responseCode != null && result.responseCode == 204) {
            model.identifierLiveData.postValue("success")
        } else model.identifierLiveData.postValue(result.message ?: "failure")
    }

}
