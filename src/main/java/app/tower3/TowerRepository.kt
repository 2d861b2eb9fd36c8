/*
 * Runs GeoUtilService calls through ApiResponseHandler.executeSafely for provider and tower
 * lookups. fetchSatellites returns the handler's result for the provider call without mapping it.
 * fetchTowers is a fixed-radius shortcut into searchTowers. searchTowers applies TowerMapper to
 * the handler's result, turning the TowerEntity response into a TowerDomain.
 */
package app.tower3

import app.auth3.ApiResponseHandler
import app.tower2.TowerDomain
import app.util2.Resource
import app.util2.map
import tower.TowerEntity

class TowerRepository(
    val geoService: GeoUtilService,
    val requestClient: ApiResponseHandler,
) {

    /**
     * Despite its name, this calls fetchProvider for the given slug. include defaults to an empty
     * string and locationDetails to false.
     */
    suspend fun fetchSatellites(
        slug: String,
        include: String = "",
        locationDetails: Boolean = false,
        searchType: String,
        line1: String? = null,
        line2: String? = null,
        city: String? = null,
        state: String? = null,
        country: String? = null,
        postalCode: String? = null,
        latitude: Double? = null,
        longitude: Double? = null,

        ) = requestClient.executeSafely(
            geoService.fetchProvider(slug, include, locationDetails, searchType, line1, line2, city, state, country, postalCode, latitude, longitude),
            true
        )

    suspend fun fetchTowers(
        searchType: String,
        line1: String? = null,
        city: String? = null,
        state: String? = null,
        country: String? = null,
        postalCode: String? = null,
        latitude: Double? = null,
        longitude: Double? = null,
    ): Resource<TowerDomain?>
    {
        // The radius is fixed at 100 miles and line2 is always null. For example,
        // fetchTowers("address", city = "X") becomes searchTowers("address", 100.0, null, null,
        // "X", null, ...).
        return searchTowers(searchType, 100.0, line1,
                null, city, state, country, postalCode, latitude, longitude)
    }


    /**
     * The service call is built here and passed to executeSafely. The result is then transformed
     * with TowerMapper through the Resource map extension.
     */
    suspend fun searchTowers(
        searchType: String,
        miles: Double,
        line1: String? = null,
        line2: String? = null,
        city: String? = null,
        state: String? = null,
        country: String? = null,
        postalCode: String? = null,
        latitude: Double? = null,
        longitude: Double? = null,
    ): Resource<TowerDomain?> =
            requestClient.executeSafely(
                geoService.searchTowers(searchType, miles, line1, line2, city, state, country, postalCode, latitude, longitude),
                true
            )
                    .map(TowerMapper)

}

/**
 * A null entity maps to null, and all scalar fields are copied as they are. Missing nested
 * wrappers become empty lists, never null.
 */
private object TowerMapper : (TowerEntity?) -> TowerDomain? {
    override fun invoke(input: TowerEntity?): TowerDomain? {
        if (input == null) return null
        return TowerDomain(
                location = input.location,
                latitude = input.latitude,
                longitude = input.longitude,
                receiveHeight = input.receiveHeight,
                precision = input.precision,
                logoUri = input.logoUri,
                stations = input.stations?.data?.map {
                    // If stations or its data is null, the station list is empty. Each station's
                    // fields are copied, and its channels are converted in the same way.
                    TowerDomain.Station(
                        callSign = it.callSign,
                        parentCallSign = it.parentCallSign,
                        distance = it.distance,
                        latitude = it.latitude,
                        longitude = it.longitude,
                        channels = it.channels?.data?.map {
                            // The inner `it` shadows the station: these fields come from the
                            // channel entity. A missing channels wrapper or data gives an empty
                            // list.
                            TowerDomain.Channel(
                                callSign = it.callSign,
                                network = it.network,
                                networkLogo = it.networkLogo,
                                majorChannelNumber = it.majorChannelNumber,
                                minorChannelNumber = it.minorChannelNumber,
                            )
                        } ?: emptyList(),
                        rfChannel = it.rfChannel
                    )
                }
                    ?: emptyList()
        )
    }
}
