package app.property.tasks

import api.dto.PropertySpacePostEntity
import app.util2.Resource
import com.pelrotix.halo.domain.property.PropertySpaceViewModel

internal suspend fun PropertySpaceViewModel.loadSpace(propertyId: String?, siteId: String?) {
    spaceState.value = Resource.ResourceFactory.loading()
    // Only the site id is set, and the second field is null.
    val body = PropertySpacePostEntity(siteId, null)
    spaceState.value = mediaSettings.fetchDetails(propertyId, body)
}
