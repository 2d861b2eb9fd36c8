/*
 * Retrofit declarations for the alert endpoints. Each method returns a Call that has not run yet,
 * so the caller must execute or enqueue it. Together they list alerts, count unread ones, delete
 * an alert and set its read flag.
 */
package app.alerts.cache

import app.entity.AlertEntity
import app.entity.CountEntity
import app.model.page.DataListWrapper
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query

interface AlertsApi {
    @GET("alerts")
    fun getAlerts(
        @Query("limit") limit: Int,
        @Query("ascending") ascending: Boolean,
        @Query("include") includeString: String,
        @Query("device_id") deviceId: String?
    ): Call<DataListWrapper<AlertEntity>>

    /**
     * The unread=1 filter is fixed in the path, so this count covers unread alerts only.
     */
    @GET("alerts/count?unread=1")
    fun getCount(): Call<CountEntity>

    @DELETE("alerts/{id}")
    fun deleteAlert(@Path("id") id: String): Call<Unit>

    @PATCH("alerts/{id}")
    fun setAlertRead(
        @Path("id") id: String,
        @Query("was_read") wasRead: Boolean
    ): Call<Unit>

}
