package app.attributes

import androidx.biometric.s_2
import app.gamification.GamificationAttributeResponseEntity
import gamification.GamificationAttributeResponseDomain

object AttributeGetMapper :
	(GamificationAttributeResponseEntity?) -> GamificationAttributeResponseDomain? {
	override fun invoke(p1: GamificationAttributeResponseEntity?): GamificationAttributeResponseDomain? {
		return p1?.let { s_2.g(it) }
	}
}
