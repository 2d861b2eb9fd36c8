/*
 * Declares the Retrofit endpoints for geofences, their enforcements and enforcement types, with
 * paths relative to the client's base URL. Each method only builds a Call; GeofenceRepository
 * passes it to ApiResponseHandler.executeSafely and maps the parsed entity to a domain model. List
 * endpoints return a DataListWrapper and take a paginated flag, which the repository always sends
 * as false.
 */
package app.geofence3

import app.model.GeofenceEnforcementEntity
import app.model.GeofenceEntity
import app.model.GeofencePostEntity
import app.model.page.DataListWrapper
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface GeofenceApi {

    /**
     * Call<Unit> means no response body is read into a model.
     */
    @DELETE(value = "geofences/{geofence_id}")
    fun deleteGeofence(@Path(value = "geofence_id") geofenceId: String): Call<Unit>

    /**
     * Here the type id is sent as a query parameter, while deleteEnforcementType puts it in the
     * path; the response is left untyped as Any.
     */
    @POST(value = "geofences/{geofence_id}/enforcements/{enforcement_id}/types")
    fun createEnforcementType(
        @Path(value = "geofence_id") geofenceId: String,
        @Path(value = "enforcement_id") enforcementId: String,
        @Query("enforcement_type_id") enforcementTypeId: Int
    ): Call<Any>

    @GET(value = "geofences/{geofence_id}")
    fun getGeofence(
        @Path(value = "geofence_id") geofenceId: String,
        @Query(value = "include") includeString: String
    ): Call<GeofenceEntity>

    /**
     * includeString is sent verbatim as the include query value, e.g. "enforcements" produces
     * geofences?include=enforcements&paginated=false.
     */
    @GET(value = "geofences")
    fun getGeofences(
        @Query(value = "include") includeString: String,
        @Query(value = "paginated") paginated: Boolean
    ): Call<DataListWrapper<GeofenceEntity>>

    @POST(value = "geofences")
    fun createGeofence(@Body geofenceEntity: GeofencePostEntity): Call<GeofenceEntity>

    /**
     * Responds with the enforcement entity after the type is removed.
     */
    @DELETE(value = "geofences/{geofence_id}/enforcements/{enforcement_id}/types/{enforcement_type_id}")
    fun deleteEnforcementType(
        @Path(value = "geofence_id") geofenceId: String,
        @Path(value = "enforcement_id") enforcementId: String,
        @Path(value = "enforcement_type_id") enforcementTypeId: Int
    ): Call<GeofenceEnforcementEntity>

    /**
     * Takes a device identifier instead of a geofence id and has no include parameter.
     */
    @GET(value = "devices/{device_identifier}/geofences")
    fun getDeviceGeofences(
        @Path(value = "device_identifier") deviceIdentifier: String,
        @Query(value = "paginated") paginated: Boolean
    ): Call<DataListWrapper<GeofenceEntity>>

    @PUT(value = "geofences/{geofence_id}")
    fun updateGeofence(
        @Path(value = "geofence_id") geofenceId: String,
        @Body geofenceEntity: GeofencePostEntity
    ): Call<GeofenceEntity>

    @GET(value = "geofences/{geofence_id}/enforcements")
    fun getEnforcements(
        @Path(value = "geofence_id") geofenceId: String,
        @Query(value = "include") includeString: String,
        @Query(value = "paginated") paginated: Boolean
    ): Call<DataListWrapper<GeofenceEnforcementEntity>>

}
