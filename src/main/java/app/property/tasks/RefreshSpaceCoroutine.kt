/*
 * Removes a space on the server and reports the outcome through the refresh events, dropping the
 * local copy only when the server call succeeded.
 */
package app.property.tasks

import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.domain.property.PropertySpaceViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal suspend fun PropertySpaceViewModel.refreshSpace(propertyId: String, siteId: String) {
    refreshEvents.value = Resource.ResourceFactory.loading()
    val result = mediaSettings.syncState(propertyId, siteId)
    if (result.status == LoadState.SUCCESS) {
        memberRepository.removeItem(siteId)
    }
    // The current space id is cleared whatever the result, even after a failure.
    preferencesStorage.setCurrentSpaceId("")
    // The result is published last, so observers see it only after the local cleanup.
    refreshEvents.value = result
}

/** The coroutine block the remove-space dialog launches: deletes the space (the last argument is unused). */
fun RefreshSpaceCoroutine(viewModel: PropertySpaceViewModel, propertyId: String, spaceId: String, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { viewModel.refreshSpace(propertyId, spaceId) }
