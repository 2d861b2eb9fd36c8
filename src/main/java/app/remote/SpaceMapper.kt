package app.remote

import api.dto.PropertySpaceEntity
import mapper.toPreference

/**
 * Returns Any, so callers get untyped values and must cast what toPreference produces.
 */
object SpaceMapper : (PropertySpaceEntity) -> Any {
    override fun invoke(space: PropertySpaceEntity) = space.toPreference()
}
