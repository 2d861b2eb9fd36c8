/*
 * Retrofit interface for the user's notification preferences: list them, create one by type, and
 * delete one by id.
 */
package notifications

import app.model.page.DataListWrapper
import app.notifications2.NotificationPreferenceEntity as NotificationPreference
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface NotificationPreferenceService {

    /**
     * The paginated flag is sent as a query parameter.
     */
    @GET("users/notification-preferences")
    fun listNotificationPreferences(
        @Query("paginated") paginated: Boolean
    ): Call<DataListWrapper<NotificationPreference>>

    /**
     * The type is sent as a query parameter, not as a request body.
     */
    @POST("users/notification-preferences")
    fun createNotificationPreference(@Query("notification_type") notificationType: String):  Call<NotificationPreference>

    /**
     * The id replaces {id} in the path.
     */
    @DELETE("users/notification-preferences/{id}")
    fun deleteNotificationPreference(@Path("id") id: String):  Call<NotificationPreference>

}
