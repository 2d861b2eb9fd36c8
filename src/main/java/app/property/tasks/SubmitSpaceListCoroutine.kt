/*
 * Uploads the order of a site's spaces: each space becomes an id and display order pair in one
 * batch body, and the call's result is not read.
 */
package app.property.tasks

import api.dto.PropertySpaceBatchEntity
import api.dto.PropertySpaceBatchEntity.PropertySpaceBatch
import app.model3.PropertySpace
import com.pelrotix.halo.domain.property.PropertySpaceViewModel

internal suspend fun PropertySpaceViewModel.submitSpaceList(data: List<PropertySpace>, siteId: String) {
    val spaces = data.map { space -> PropertySpaceBatch(space.id, space.displayOrder) }
    val body = PropertySpaceBatchEntity(spaces)
    mediaSettings.uploadMedia(siteId, body)
}
