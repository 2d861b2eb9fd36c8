package app.remote

import api.dto.PropertySpaceEntity
import mapper.toPreference

/**
 * Null input yields null; otherwise the space entity maps through toPreference.
 */
object ItemMapper3 : (PropertySpaceEntity?) -> Preference? {
    override fun invoke(item: PropertySpaceEntity?) = item?.toPreference()
}
