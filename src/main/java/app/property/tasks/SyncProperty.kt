package app.property.tasks

import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.domain.property.PropertyViewModel

suspend fun PropertyViewModel.syncProperty(propertyId: String) {
    _saveResult.value = Resource.loading()
    val result = settingsRepository.markSeen(propertyId)
    if (result.status == LoadState.SUCCESS) {
        // Only a successful markSeen removes the item; on failure it stays.
        accountRepository.removeItem(propertyId)
    }
    _saveResult.value = result
}
