/*
 * Retrofit description of the user, property and device alert settings endpoints. Each method
 * returns an unexecuted Call, which the repository runs and can inspect for its request URL.
 */
package app.ui.model

import api.dto.DeviceAlertSettingsEntity
import api.dto.DeviceAlertSettingsPatchEntity
import api.dto.PropertyInvitationEntity
import app.model.page.DataListWrapper
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface DeviceAlertService {

    @GET("users/{user_id}/properties/{property_id}/device-alert-settings")
    fun getDeviceAlertSettings(
        @Path("user_id") userId: String,
        @Path("property_id") propertyId: String,
        @Query("include") includeString: String,
        @Query("paginated") paginated: Boolean,
    ): Call<DataListWrapper<DeviceAlertSettingsEntity>>

    /**
     * Retrofit omits a null query value, so passing null sends no paginated parameter at all.
     */
    @GET("users/{user_id}/properties")
    fun getProperties(
        @Path("user_id") userId: String,
        @Query("paginated") paginated: Boolean?,
    ): Call<DataListWrapper<PropertyInvitationEntity>>

    /**
     * Path segments select the one setting to replace, and the same patch type is expected back.
     */
    @PUT("users/{user_id}/properties/{property_id}/device-alert-settings/{id}")
    fun updateDeviceAlertSettings(
        @Path("user_id") userId: String,
        @Path("property_id") propertyId: String,
        @Path("id") id: String,
        @Body body: DeviceAlertSettingsPatchEntity,
    ): Call<DeviceAlertSettingsPatchEntity>
}
