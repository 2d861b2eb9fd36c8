package app.remote

import api.dto.PropertyEntity
import mapper.toProfile

/**
 * Null input yields null. Any other entity is mapped through toProfile.
 */
object SummaryMapper2 : ((PropertyEntity?) -> Any?) {
    override fun invoke(entity: PropertyEntity?): Any? = when (entity) {
        null -> null
        else -> toProfile(entity)
    }
}
