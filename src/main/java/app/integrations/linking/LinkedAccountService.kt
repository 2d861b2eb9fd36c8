/*
 * Declares the Retrofit endpoints for linked accounts: fetching a skill URL, listing and posting a
 * user's integrations, and deleting an integration by id. Each method returns an unexecuted Call,
 * which LinkedAccountRepository hands to ApiResponseHandler.
 */
package app.integrations.linking

import app.model.page.DataListWrapper
import linkedaccount.LinkedAccountEntity
import linkedaccount.LinkedAccountPostEntity
import linkedaccount.LinkedAccountUrlEntity
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface LinkedAccountService {

    @DELETE("integrations/{integration_id}")
    @Suppress("UNUSED")
    fun unlinkIntegration(
        @Path("integration_id") integrationId: String
    ): Call<Unit>

    /**
     * Both flags are Int query values, and the repository converts them from booleans to 0 or 1.
     */
    @GET("skill/url")
    fun getSkillUrl(
        @Query("perform_linking") performLinking: Int,
        @Query("update_notification") updateNotification: Int
    ): Call<LinkedAccountUrlEntity>

    @GET("users/{user_id}/integrations")
    fun getIntegrations(
        @Path("user_id") userId: String,
        @Query("paginated") paginated: Boolean,
        @Query("type") type: Int
    ): Call<DataListWrapper<LinkedAccountEntity>>

    /**
     * Same path as getIntegrations, but a POST with the entity serialized as the body.
     */
    @POST("users/{user_id}/integrations")
    fun linkIntegration(
        @Path("user_id") userId: String,
        @Body linkedAccount: LinkedAccountPostEntity
    ): Call<LinkedAccountEntity>

}
