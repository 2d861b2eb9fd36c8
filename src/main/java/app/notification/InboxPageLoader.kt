/*
 * Loads one inbox page by index into the view model's inbox state. It posts loading first, then
 * the response mapped through toNorlaTorComplete.
 */
package app.notification

import app.mapping3.toNorlaTorComplete
import com.pelrotix.halo.domain.notification.NorlaTorViewModel
import app.util2.Resource
import app.util2.ResourceUtils

class InboxPageLoader(
    private val viewModel: NorlaTorViewModel,
    private val pageNumber: Int
) {
    suspend fun load() {
        viewModel.inboxState.postValue(Resource.ResourceFactory.loading())
        val response = viewModel.repository.fetchByIndex(pageNumber)
        viewModel.inboxState.postValue(ResourceUtils.mapNotNull(response) { it.toNorlaTorComplete() })
    }
}
