/*
 * Converts the nullable attribute entity returned by an update into the domain type with the same
 * id, key and value; null gives null.
 */
package app.attributes

import app.gamification.GamificationAttributeResponseEntity
import gamification.GamificationAttributeResponseDomain

object AttributeUpdateMapper :
	(GamificationAttributeResponseEntity?) -> GamificationAttributeResponseDomain? {
	override fun invoke(p1: GamificationAttributeResponseEntity?): GamificationAttributeResponseDomain? {
		return p1?.let { GamificationAttributeResponseDomain(it.id, it.key, it.value) }
	}
}
