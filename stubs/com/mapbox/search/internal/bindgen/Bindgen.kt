// Stand-in for the Mapbox Search SDK (com.mapbox.search:mapbox-search-android, not served): the search engine's core types. There is no
// search service here: the engine keeps its options and location provider.
package com.mapbox.search.internal.bindgen

import com.mapbox.geojson.Point
import java.io.Serializable

enum class ApiType { GEOCODING, SBS, AUTOFILL }

enum class QueryType { COUNTRY, REGION, POSTCODE, DISTRICT, PLACE, LOCALITY, NEIGHBORHOOD, STREET, ADDRESS, POI, CATEGORY, BRAND }

enum class ResultAccuracy { POINT, ROOFTOP, PARCEL, INTERPOLATED, INTERSECTION, APPROXIMATE, STREET }

class HttpError(val httpCode: Int, val message: String)

class Error(val typeInfo: Type, val httpError: HttpError) {
    enum class Type { HTTP_ERROR, CONNECTION_ERROR, INTERNAL_ERROR, REQUEST_CANCELLED }
}

class LonLatBBox(val min: Point, val max: Point)

interface LocationProvider {
    fun getLocation(): Point?

    fun getViewport(): LonLatBBox?
}

class RequestOptions(val query: String, val proximity: Point?) : Serializable

class EngineOptions(val accessToken: String, val endpoint: String?, val apiType: ApiType, val userAgent: String, val eventsUrl: String?)

interface SearchEngineInterface {
    val options: EngineOptions
}

class SearchEngine(override val options: EngineOptions, val locationProvider: LocationProvider?) : SearchEngineInterface

class UserActivityReporterOptions(val accessToken: String, val userAgent: String, val eventsUrl: String?)

class UserActivityReporter private constructor(val options: UserActivityReporterOptions) {
    companion object {
        @JvmStatic
        fun getOrCreate(options: UserActivityReporterOptions) = UserActivityReporter(options)
    }
}
