/*
 * Maps a nullable PropertySpaceEntity through toPreference, and null input yields null.
 */
package app.remote

import app.alerts.PropertyCreationDomain
import api.dto.PropertySpaceEntity
import mapper.toPreference

object ItemMapper : (PropertySpaceEntity?) -> PropertyCreationDomain? {
    override fun invoke(item: PropertySpaceEntity?) = item?.toPreference()
}
