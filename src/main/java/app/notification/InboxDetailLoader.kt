/*
 * Fetches one message by id and marks it read in the same request. It converts the result to its
 * complete domain form and posts loading, then success or error, to the view model's secondary
 * state. When offline it does nothing.
 */
package app.notification

import app.inbox.NorlaTorEntity
import app.mapping3.toNorlaTorComplete
import app.mapping3.toNorlaTorDomain
import com.pelrotix.halo.domain.notification.NorlaTorDetailViewModel
import app.util2.LoadState
import app.util2.Resource

class InboxDetailLoader(
    private val viewModel: NorlaTorDetailViewModel,
    private val messageId: String
) {
    suspend fun load() {
        if (!viewModel.networkStatusListener.networkAvailableFlow.value) return

        viewModel.secondaryState.postValue(Resource.ResourceFactory.loading())
        try {
            val result = viewModel.repository.fetchWithOptions(messageId, NorlaTorEntity.WasRead(true))
            // Null data still posts SUCCESS, carrying a null entry.
            val norlaTorEntry =
                result.data?.let { it -> it.toNorlaTorDomain().let { it1 -> it1.toNorlaTorComplete() } }
            viewModel.secondaryState.postValue(Resource(
                LoadState.SUCCESS,
                norlaTorEntry
            ))
        } catch (e: Exception) {
            // A missing exception message becomes an empty string.
            viewModel.secondaryState.postValue(Resource(LoadState.ERROR, message = e.localizedMessage ?: ""))
        }
    }
}
