/*
 * Converts a nullable user entity to the domain user with id, initiated and points; null stays
 * null.
 */
package app.attributes

import app.gamification.GamificationUserEntity
import gamification.GamificationUserDomain

object ProfileMapper : (GamificationUserEntity?) -> GamificationUserDomain? {
	override fun invoke(p1: GamificationUserEntity?): GamificationUserDomain? {
		return p1?.run {
			GamificationUserDomain(
				id,
				initiated,
				points
			)
		}
	}
}
