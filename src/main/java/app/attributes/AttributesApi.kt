package app.attributes

import app.gamification.GamificationAttributeResponseEntity
import app.gamification.GamificationAttributesEntity
import app.gamification.GamificationUserEntity
import g50.Body
import g50.GET
import g50.POST
import g50.Path
import g50.n_2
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


	@n_2("users/{userId}/attributes/{attribute}")
	fun updateAttribute(
		@Path("userId") userId: String,
		@Path("attribute") attribute: String,
		@Body body: GamificationAttributesEntity
	): Call<GamificationAttributeResponseEntity>


	@GET("users/{userId}")
	fun getAttributes(
		@Path("userId") userId: String
	): Call<GamificationUserEntity>


}
