package app.property.tasks

import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.domain.property.PropertyViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun PropertyViewModel.syncProperty(propertyId: String) {
    _saveResult.value = Resource.loading()
    val result = settingsRepository.markSeen(propertyId)
    if (result.status == LoadState.SUCCESS) {
        // Only a successful markSeen removes the item; on failure it stays.
        accountRepository.removeItem(propertyId)
    }
    _saveResult.value = result
}

/** The coroutine block the delete dialog launches: deletes the property (the last argument is unused). */
fun SyncProperty(viewModel: PropertyViewModel, propertyId: String, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { viewModel.syncProperty(propertyId) }
