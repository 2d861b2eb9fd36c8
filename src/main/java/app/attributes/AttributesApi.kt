/*
 * Retrofit declaration of the user-attribute endpoints. Each method returns a Call that has not
 * run yet and is executed by AttributeRepository's executor. The userId and attribute parameters
 * fill the matching path placeholders.
 */
package app.attributes

import app.gamification.GamificationAttributeResponseEntity
import app.gamification.GamificationAttributesEntity
import app.gamification.GamificationUserEntity
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.PATCH
import retrofit2.Call

interface AttributesApi {


	@GET("users/{userId}/attributes/{attribute}")
	fun getAttribute(
		@Path("userId") userId: String,
		@Path("attribute") attribute: String
	): Call<GamificationAttributeResponseEntity>


	@POST("users/{userId}/attributes/")
	fun createAttribute(
		@Path("userId") userId: String,
		@Body body: GamificationAttributesEntity
	): Call<GamificationAttributeResponseEntity>


	@PATCH("users/{userId}/attributes/{attribute}")
	fun updateAttribute(
		@Path("userId") userId: String,
		@Path("attribute") attribute: String,
		@Body body: GamificationAttributesEntity
	): Call<GamificationAttributeResponseEntity>


	/**
	 * Returns the whole user record rather than a list of attributes; ProfileMapper keeps its id,
	 * initiated and points.
	 */
	@GET("users/{userId}")
	fun getAttributes(
		@Path("userId") userId: String
	): Call<GamificationUserEntity>


}
