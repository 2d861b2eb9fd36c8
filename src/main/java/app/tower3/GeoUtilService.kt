/*
 * Retrofit endpoint definitions for geographic lookups: satellite provider types, TV towers around
 * a location, and a single network provider by slug. Each method returns a Call that the caller
 * must execute. A location can be given as address parts, as latitude and longitude, or both, with
 * searchType passed alongside.
 */
package app.tower3

import providers.ProviderEntity
import providers.ProviderType
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import tower.TowerEntity

interface GeoUtilService {

    @GET("util/network-provider-types/satellite")
    fun fetchSatelliteProviders(
        @Query("include") include: String
    ): Call<ProviderType>

    /**
     * Retrofit leaves out query parameters whose value is null. Only the location fields actually
     * supplied appear in the URL, while search_type and miles are always sent.
     */
    @GET("util/tv/towers")
    fun searchTowers(
        @Query("search_type") searchType: String,
        @Query("miles") miles: Double,
        @Query("line1") line1: String? = null,
        @Query("line2") line2: String? = null,
        @Query("city") city: String? = null,
        @Query("state") state: String? = null,
        @Query("country") country: String? = null,
        @Query("postal_code") postalCode: String? = null,
        @Query("latitude") latitude: Double? = null,
        @Query("longitude") longitude: Double? = null
    ): Call<TowerEntity>


    /**
     * The slug fills the {slug} path segment. include, location_details and search_type are always
     * sent as query parameters.
     */
    @GET("util/network-providers/{slug}")
    fun fetchProvider(
            @Path("slug") slug: String,
            @Query("include") include: String,
            @Query("location_details") locationDetails: Boolean,
            @Query("search_type") searchType: String,
            @Query("line1") line1: String? = null,
            @Query("line2") line2: String? = null,
            @Query("city") city: String? = null,
            @Query("state") state: String? = null,
            @Query("country") country: String? = null,
            @Query("postal_code") postalCode: String? = null,
            @Query("latitude") latitude: Double? = null,
            @Query("longitude") longitude: Double? = null
    ): Call<ProviderEntity>
}
