package app.property.tasks

import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.domain.property.PropertySpaceViewModel

internal suspend fun PropertySpaceViewModel.refreshSpace(propertyId: String, siteId: String) {
    refreshEvents.value = Resource.ResourceFactory.loading()
    val result = mediaSettings.syncState(propertyId, siteId)
    // The item is removed only on success, but the current space id is cleared either way.
    if (result.status == LoadState.SUCCESS) {
        memberRepository.removeItem(siteId)
    }
    preferencesStorage.setCurrentSpaceId("")
    refreshEvents.value = result
}
