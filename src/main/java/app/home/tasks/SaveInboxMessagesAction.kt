/*
 * Fetches the cached space source entry at index 25 and logs the returned list size, which is null
 * when the response carries no data.
 */
package app.home.tasks

import app.model.page.DataListWrapper
import com.pelrotix.halo.domain.home.CacheViewModel
import kotlinx.coroutines.CoroutineScope

class SaveInboxMessagesAction(private val viewModel: CacheViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.spaceSource.fetchByIndex(25).let {
            timber.log.Timber.d("Saving inbox messages, saved ${(it.data as DataListWrapper<*>?)?.data?.size}")
        }
    }
}
