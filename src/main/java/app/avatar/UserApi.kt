/*
 * Declares the Retrofit endpoints for a user's account: reading, patching and deleting the user,
 * uploading, fetching and deleting the avatar, registering a push device token, and reading or
 * accepting legal policies. Each method only builds a Call, so nothing is sent until the caller
 * executes or enqueues it. Every path is relative, so it resolves against the base URL the
 * Retrofit instance was built with.
 */
package app.avatar

import api.dto.AvatarEntity
import app.user.UserEntity
import app.user.UserUpdateEntity
import kotlin.Unit
import okhttp3.MultipartBody
import policy.entity.PolicyAcceptanceEntity
import policy2.PolicyDetailsEntity
import app.push.PushDeviceTokenEntity
import app.push.PushDeviceTokenResponseEntity as PushDeviceTokenResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface UserApi {
    @GET("users/{user_id}")
    fun getUser(@Path("user_id") userId: String): Call<UserEntity>

    @PATCH("users/{user_id}")
    fun updateUser(
        @Path("user_id") userId: String,
        @Body updateEntity: UserUpdateEntity
    ): Call<UserEntity>

    @DELETE("users/{user_id}")
    fun deleteUser(@Path("user_id") userId: String): Call<Unit>

    /**
     * Sent as multipart form data: the avatar part carries its own headers and body, while
     * delivery_type and compressed become named parts converted by the configured converter.
     */
    @Multipart
    @POST("users/avatar")
    fun uploadAvatar(
        @Part avatar: MultipartBody.Part,
        @Part("delivery_type") deliveryType: String,
        @Part("compressed") compressed: Boolean
    ): Call<AvatarEntity>

    @DELETE("users/avatar")
    fun deleteAvatar(): Call<Unit>

    /**
     * Takes the same delivery_type and compressed choices as the upload, but as query-string
     * parameters.
     */
    @GET("users/avatar")
    fun getAvatar(
        @Query("delivery_type") deliveryType: String,
        @Query("compressed") compressed: Boolean
    ): Call<AvatarEntity>

    @POST("users/push-device-tokens")
    fun registerPushDevice(
        @Body pushDeviceTokenEntity: PushDeviceTokenEntity
    ): Call<PushDeviceTokenResponse>


    @POST("users/{user_id}/policies/{policy_slug}/acceptance")
    fun acceptPolicy(
        @Path("user_id") userId: String,
        @Path("policy_slug") policySlug: String
    ): Call<PolicyAcceptanceEntity>

    @GET("users/{user_id}/policies/{policy_slug}/acceptance")
    fun getPolicyAcceptance(
        @Path("user_id") userId: String,
        @Path("policy_slug") policySlug: String
    ): Call<PolicyAcceptanceEntity>

    @GET("legal/policies/{policy_slug}")
    fun getPolicy(
        @Path("policy_slug") policySlug: String,
        @Query("include") includeString: String
    ): Call<PolicyDetailsEntity>
}
