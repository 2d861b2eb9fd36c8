/*
 * Sends reportIssue with the selected property id and child id, then posts "success" for HTTP 204,
 * else the response message or "failure". Throws if no property is selected.
 */
package voice

import com.pelrotix.halo.domain.voice.HaloVoiceDeviceViewModel

internal class ChildDeviceUpdater(
    private val viewModel: HaloVoiceDeviceViewModel,
    private val childId: String,
) {

    suspend fun run() {
        val response = viewModel.apiClient.reportIssue(viewModel.preferences.getSelectedPropertyId()!!, childId)
        when (response.responseCode) {
            204 -> viewModel.IdentifierUpdate.postValue("success")
            else -> viewModel.IdentifierUpdate.postValue(response.message ?: "failure")
        }
    }
}
