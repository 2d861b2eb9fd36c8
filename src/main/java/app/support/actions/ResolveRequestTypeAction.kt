/*
 * Finds the request type whose name equals requestType in the list held by submitResult, then
 * fetches its details by id from the repository and publishes them, mapped to the UI model, in
 * sendResult.
 */
package app.support.actions

import app.support.mapper.SupportRequestMapper
import app.util2.LoadState
import app.util2.Resource
import app.util2.ResourceUtils
import com.pelrotix.halo.domain.support.SupportViewModel

class ResolveRequestTypeAction(
    private val viewModel: SupportViewModel,
    private val requestType: String
) {
    suspend operator fun invoke() {
        viewModel.sendResult.value = Resource.loading()

        val selectedType = viewModel.submitResult.value?.data?.data?.firstOrNull {
            it.name == requestType
        }

        if (selectedType == null) {
            // Reached when that list isn't loaded or no entry's name matches exactly, and the
            // repository is then not called.
            viewModel.sendResult.value = Resource(LoadState.ERROR, null, "ERROR_NO_REQUESTED_TYPE", null)
        } else {
            val setupResult = viewModel.repository.getRequestType(selectedType.id)
            viewModel.sendResult.value = ResourceUtils.map(setupResult) { resource ->
                resource?.let { SupportRequestMapper.toUiModel(it) }
            }
        }
    }
}
