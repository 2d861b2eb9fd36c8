/*
 * Retrofit interface for the notification endpoints: list with a limit, fetch, mark read, count
 * unread and delete by id. Each method returns a Call that does nothing until the caller executes
 * or enqueues it.
 */
package app.cache.loader

import app.inbox.NorlaTorEntity as NorlaTorEntry
import app.model.page.DataListWrapper
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query

interface NotificationApi {
    @GET("notifications")
    fun listNotifications(
        @Query("limit") limit: Int,
    ): Call<DataListWrapper<NorlaTorEntry>>

    @GET("notifications/{id}")
    fun getNotification(
        @Path("id") id: String,
    ): Call<NorlaTorEntry>

    /**
     * The read flag is sent as an Int query parameter.
     */
    @PATCH("notifications/{id}")
    fun updateNotification(
        @Path("id") id: String,
        @Query("was_read") wasRead: Int,
    ): Call<NorlaTorEntry>

    /**
     * The unread=1 filter is fixed in the path, so this only counts unread notifications.
     */
    @GET("notifications/count?unread=1")
    fun getUnreadCount(): Call<NorlaTorEntry.NotifyCount>

    @DELETE("notifications/{id}")
    fun deleteNotification(
        @Path("id") id: String,
    ): Call<Unit>
}
