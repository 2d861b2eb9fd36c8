/*
 * Reads and changes a user's gamification data through AttributesApi. Each method builds a
 * Retrofit Call, passes it to the executor's executeSafely with expectBody = true, and uses map to
 * turn the Resource's entity into a domain object with the matching mapper. The methods are
 * suspend functions and keep no state between calls, so they can be called in any order.
 */
package app.attributes

import app.auth3.ApiResponseHandler
import app.gamification.GamificationAttributesEntity
import gamification.GamificationAttributeResponseDomain
import gamification.GamificationUserDomain
import app.util2.Resource
import app.util2.map

class AttributeRepository(
	private val gamificationService: AttributesApi,
	private val executor: ApiResponseHandler
) {

	suspend fun getProfile(uuid: String): Resource<GamificationUserDomain?> {
		// Loads the whole user record rather than one attribute, and ProfileMapper reduces it to
		// id, initiated and points.
		return executor.executeSafely(gamificationService.getAttributes(uuid), expectBody = true).map { it: app.gamification.GamificationUserEntity? ->
			ProfileMapper(it)
		}
	}


	suspend fun createAttribute(
		uuid: String,
		body: GamificationAttributesEntity
	): Resource<GamificationAttributeResponseDomain?> {
		return executor.executeSafely(
			gamificationService.createAttribute(uuid, body),
			expectBody = true
		).map { it: app.gamification.GamificationAttributeResponseEntity? ->
			AttributeMapper(it)
		}
	}


	suspend fun getAttribute(
		uuid: String,
		attribute: String
	): Resource<GamificationAttributeResponseDomain?> {
		// The attribute argument fills the path segment after attributes/ in the request URL, and
		// the response goes through AttributeGetMapper.
		return executor.executeSafely(
			gamificationService.getAttribute(uuid, attribute),
			expectBody = true
		).map { it: app.gamification.GamificationAttributeResponseEntity? ->
			AttributeGetMapper(it)
		}
	}


	suspend fun updateAttribute(
		uuid: String,
		attribute: String,
		body: GamificationAttributesEntity
	): Resource<GamificationAttributeResponseDomain?> {
		// The PATCH response is converted with AttributeUpdateMapper.
		return executor.executeSafely(
			gamificationService.updateAttribute(
				uuid,
				attribute,
				body
			), expectBody = true
		).map { it: app.gamification.GamificationAttributeResponseEntity? ->
			AttributeUpdateMapper(it)
		}
	}


}
