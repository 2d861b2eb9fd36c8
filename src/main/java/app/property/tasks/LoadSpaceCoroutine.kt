package app.property.tasks

import api.dto.PropertySpacePostEntity
import app.util2.Resource
import com.pelrotix.halo.domain.property.PropertySpaceViewModel

internal suspend fun PropertySpaceViewModel.loadSpace(propertyId: String?, siteId: String?) {
    folderItems.value = Resource.ResourceFactory.loading()
    // Only the site id is set, and the second field is null.
    val body = PropertySpacePostEntity(siteId.orEmpty(), null)
    folderItems.value = mediaSettings.fetchDetails(propertyId, body)
}
