/*
 * Fetches the child's record for the selected property, requesting children, manufacturer and
 * spaces path segments. It shows loading on apiResult and the voice command handler while the
 * request runs. On success it updates the handler's selected space, posts the response mapped
 * through toRecord, and then clears loading.
 */
package voice

import app.remote.PathQuery
import app.util2.LoadState
import app.util2.Resource.ResourceFactory
import app.util2.ResourceUtils
import com.pelrotix.halo.domain.voice.HaloVoiceDeviceViewModel
import mapper.toRecord

internal class SettingsSubmitTask(
    private val viewModel: HaloVoiceDeviceViewModel,
    private val childId: String,
) {

    suspend fun run() {
        viewModel.apiResult.postValue(ResourceFactory.loading())
        viewModel.voiceCommandHandler.setLoading(true)
        // Throws if no property is selected; loading has already been posted by then.
        val address = viewModel.preferences.getSelectedPropertyId()!!
        val pathQuery = PathQuery().PathSegments().also {
            it.appendChildren()
            it.appendDeviceManufacturer()
            it.appendSpaces()
        }
        val response = viewModel.apiClient.fetchCommentList(address, childId, pathQuery)
        if (response.status == LoadState.SUCCESS)
            response.data?.let { viewModel.voiceCommandHandler.updateSelectedSpace(it) }
        viewModel.apiResult.postValue(ResourceUtils.map(response) {
            it?.toRecord()
        })
        viewModel.voiceCommandHandler.setLoading(false)
    }
}
