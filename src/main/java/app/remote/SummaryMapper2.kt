/*
 * Converts a nullable PropertyEntity to PropertyDomain through toProfile, keeping null as null;
 * uploadFile uses it.
 */
package app.remote

import app.alerts.PropertyDomain
import api.dto.PropertyEntity
import mapper.toProfile

object SummaryMapper2 : ((PropertyEntity?) -> PropertyDomain?) {
    override fun invoke(entity: PropertyEntity?): PropertyDomain? = when (entity) {
        null -> null
        else -> entity.toProfile()
    }
}
