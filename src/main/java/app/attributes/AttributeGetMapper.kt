package app.attributes

import androidx.biometric.s_2
import app.gamification.GamificationAttributeResponseEntity
import gamification.GamificationAttributeDomain

object AttributeGetMapper :
	(GamificationAttributeResponseEntity?) -> GamificationAttributeDomain? {
	override fun invoke(p1: GamificationAttributeResponseEntity?): GamificationAttributeDomain? {
		return p1?.let { s_2.g(it) }
	}
}
