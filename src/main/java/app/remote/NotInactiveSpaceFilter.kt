/*
 * A predicate that is true only for spaces whose default flag is false.
 */
package app.remote

import api.dto.PropertySpaceEntity

object NotInactiveSpaceFilter : (PropertySpaceEntity) -> Boolean {
    override fun invoke(space: PropertySpaceEntity) = !space.default
}
