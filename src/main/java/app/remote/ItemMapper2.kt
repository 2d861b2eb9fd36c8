/*
 * Maps a nullable PropertyAttributeEntity through toContact, and null input yields null without
 * calling it.
 */
package app.remote

import app.alerts.PropertyAttributeDomain
import api.dto.PropertyAttributeEntity
import mapper.toContact

object ItemMapper2 : (PropertyAttributeEntity?) -> PropertyAttributeDomain? {
    override fun invoke(item: PropertyAttributeEntity?) = item?.toContact()
}
