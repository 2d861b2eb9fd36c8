/*
 * Converts a non-null PropertyEntity through toProfile, while the declared result may be null.
 */
package app.remote

import app.alerts.PropertyDomain
import api.dto.PropertyEntity
import mapper.toProfile

object NodeMapper : (PropertyEntity) -> PropertyDomain? {
    override fun invoke(node: PropertyEntity) = node.toProfile()
}
