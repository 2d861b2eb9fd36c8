/*
 * A function object that turns a PropertySpaceEntity into a PropertyCreationDomain by delegating
 * entirely to the toPreference extension.
 */
package app.remote

import app.alerts.PropertyCreationDomain
import api.dto.PropertySpaceEntity
import mapper.toPreference

/**
 * Maps each space through toPreference.
 */
object SpaceMapper : (PropertySpaceEntity) -> PropertyCreationDomain {
    override fun invoke(space: PropertySpaceEntity) = space.toPreference()
}
