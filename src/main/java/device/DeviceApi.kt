/*
 * Declares the Retrofit GET endpoints under "devices" for devices, registrations, variants, types,
 * manufacturers and categories. Each method only builds a Call, and nothing is sent until a caller
 * executes it. DeviceRepository uses each request's full URL, query string included, as its cache
 * key, so any change to a parameter name or value also changes which cached entry is read. List
 * endpoints return a DataListWrapper, and single items are fetched by a path id. The extension
 * functions below only rename getCategory, getManufacturer and getManufacturers.
 */
package device

import app.model.page.DataListWrapper
import retrofit2.Call
import tv.DeviceEntity
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface DeviceApi {

    /**
     * Retrofit writes both booleans into the query string as text. DeviceRepository maps this list
     * to DeviceCompleteDomain through DeviceModelMapper.
     */
    @GET("devices")
    fun getDevices(
        @Query("include") includeString: String,
        @Query("paginated") paginated: Boolean,
        @Query("registrable") registrable: Boolean
    ) : Call<DataListWrapper<DeviceEntity>>


    @GET("devices/registrations/{id}")
    fun getRegistration(
        @Path("id") id: String,
        @Query("include") includeString: String
    ): Call<DeviceEntity.Registration>

    @GET("devices/registrations")
    fun getRegistrations(
        @Query("include") includeString: String,
        @Query("paginated") paginated: Boolean
    ): Call<DataListWrapper<DeviceEntity.Registration>>

    /**
     * DeviceRepository's fetchDevice calls this and falls back to the cached body when there is no
     * network.
     */
    @GET("devices/{modelNumber}")
    fun getDeviceByModelNumber(
        @Path("modelNumber") modelNumber: String,
        @Query("include") includeString: String
    ): Call<DeviceEntity>


    /**
     * Unlike the other list-like routes, this search returns one DeviceEntity rather than a
     * DataListWrapper.
     */
    @GET("devices/search")
    fun searchDevices(
        @Query("key") key: String,
        @Query("value") value: String,
        @Query("include") includeString: String
    ): Call<DeviceEntity>


    @GET("devices/variants/{id}")
    fun getVariant(
        @Path("id") id: String,
        @Query("include") includeString: String
    ): Call<DeviceEntity.Variant>

    /**
     * This is the only endpoint here with no include parameter, so its URL and cache key depend on
     * deviceId alone.
     */
    @GET("devices/variants")
    fun getVariants(
        @Query("device_id") deviceId: String
    ): Call<DataListWrapper<DeviceEntity.Variant>>



    /**
     * Types, manufacturers and categories take Int ids, while registrations and variants take
     * String ids.
     */
    @GET("devices/types/{id}")
    fun getDeviceType(
        @Path("id") id: Int,
        @Query("include") includeString: String
    ): Call<DeviceEntity.Type>

    @GET("devices/types")
    fun getDeviceTypes(
        @Query("include") includeString: String
    ): Call<DataListWrapper<DeviceEntity.Type>>



    @GET("devices/manufacturers/{id}")
    fun getManufacturer(
        @Path("id") id: Int,
        @Query("include") includeString: String
    ): Call<DeviceEntity.Manufacturer>

    @GET("devices/manufacturers")
    fun getManufacturers(
        @Query("include") includeString: String
    ): Call<DataListWrapper<DeviceEntity.Manufacturer>>



    @GET("devices/categories/{id}")
    fun getCategory(
        @Path("id") id: Int,
        @Query("include") includeString: String
    ): Call<DeviceEntity.Category>

   @GET("devices/categories")
    fun getCategories(
        @Query("include") includeString: String
    ): Call<DataListWrapper<DeviceEntity.Category>>



}

/** One category with the devices the include list asks for (devices/categories/{id}). */
fun DeviceApi.categoryDevices(id: Int, includeString: String) = getCategory(id, includeString)

/** One manufacturer with the devices the include list asks for (devices/manufacturers/{id}). */
fun DeviceApi.manufacturerDevices(id: Int, includeString: String) = getManufacturer(id, includeString)

/** The manufacturers, each with the devices the include list asks for (devices/manufacturers). */
fun DeviceApi.fetchDeviceByName(includeString: String) = getManufacturers(includeString)
