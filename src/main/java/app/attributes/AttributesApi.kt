package app.attributes

import app.gamification.GamificationAttributeResponseEntity
import app.gamification.GamificationAttributesEntity
import app.gamification.GamificationUserEntity
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.PATCH
import model.ApiCall

interface AttributesApi {


	@GET("users/{userId}/attributes/{attribute}")
	fun getAttribute(
		@Path("userId") userId: String,
		@Path("attribute") attribute: String
	): ApiCall<GamificationAttributeResponseEntity>


	@POST("users/{userId}/attributes/")
	fun createAttribute(
		@Path("userId") userId: String,
		@Body body: GamificationAttributesEntity
	): ApiCall<GamificationAttributeResponseEntity>


	@PATCH("users/{userId}/attributes/{attribute}")
	fun updateAttribute(
		@Path("userId") userId: String,
		@Path("attribute") attribute: String,
		@Body body: GamificationAttributesEntity
	): ApiCall<GamificationAttributeResponseEntity>


	@GET("users/{userId}")
	fun getAttributes(
		@Path("userId") userId: String
	): ApiCall<GamificationUserEntity>


}
