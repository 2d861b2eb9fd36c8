/*
 * Fetches an inbox by id and reports the outcome through the view model's refresh state. After any
 * successful fetch it also calls refresh.
 */
package app.notification

import com.pelrotix.halo.domain.notification.NorlaTorViewModel
import app.util2.LoadState
import app.util2.Resource

class InboxLoader(
    private val viewModel: NorlaTorViewModel,
    private val inboxId: String
) {
    suspend fun load() {
        viewModel.refreshState.postValue(Resource.ResourceFactory.loading())
        val norlaTorEntryResult = viewModel.repository.fetchPage(inboxId)
        when (norlaTorEntryResult.status) {
            LoadState.SUCCESS -> {
                // Only a 204 response counts as success. Any other code posts ERROR, keeps the
                // data and uses the code as the message; for example, a 200 gives the message
                // "200".
                when (norlaTorEntryResult.responseCode) {
                    204 -> {
                        viewModel.refreshState.postValue(Resource(LoadState.SUCCESS, norlaTorEntryResult.data))
                        viewModel.refresh()
                    }
                    else -> {
                        viewModel.refreshState.postValue(Resource(LoadState.ERROR, norlaTorEntryResult.data, norlaTorEntryResult.responseCode.toString()))
                        viewModel.refresh()
                    }
                }
            }
            LoadState.LOADING -> viewModel.refreshState.postValue(Resource.ResourceFactory.loading())
            // Unlike the success branches, a failed fetch does not call refresh.
            LoadState.ERROR -> viewModel.refreshState.postValue(Resource(LoadState.ERROR, message = norlaTorEntryResult.message.toString()))
            else -> {}
        }
    }
}
