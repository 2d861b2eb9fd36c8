/*
 * Requests route alternatives from the Mapbox Directions API, running from the user's last known
 * location to a given point, once each for driving, cycling and walking. requestRoutes marks all
 * three LiveData as loading, builds one client per mode and enqueues it with that mode's callback
 * object. Each callback forwards to the shared companion handlers, which turn a response or
 * failure into an ERROR or SUCCESS resource on its own LiveData. selectedRoute and originType are
 * only stored here.
 */
package com.pelrotix.halo.domain.geo

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.dashboard.LocationLiveData
import app.geofence.viewmodel.PointFilter
import com.mapbox.api.directions.v5.DirectionsCriteria
import com.mapbox.api.directions.v5.models.DirectionsResponse
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.api.directions.v5.MapboxDirections
import com.mapbox.geojson.Point
import localization.LocaleUtils
import localization.UnitTypeUtils
import logging.Logger2
import app.util2.LoadState
import app.util2.PermissionChecker
import app.util2.Resource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

class FindMyRvViewModel(
    permissionRegistry: PermissionChecker,
    locationLiveData: LocationLiveData
) : ViewModel() {

    val permissionRegistry = permissionRegistry
    val locationLiveData = locationLiveData

    // Currently selected route
    var selectedRoute: DirectionsRoute? = null

    // Data populated by route requests
    val drivingRoutes = MutableLiveData<Resource<List<DirectionsRoute>>>()
    /**
     * These three lists, like drivingRoutes, have no value until requestRoutes marks them loading.
     * Each then receives one SUCCESS resource, with null data when no route came back, or one
     * ERROR resource.
     */
    val cyclingRoutes = MutableLiveData<Resource<List<DirectionsRoute>>>()
    val walkingRoutes = MutableLiveData<Resource<List<DirectionsRoute>>>()

    var originType: PointFilter = PointFilter.USER_POINT

    /**
     * Each callback is created once per view model and reused by every request, and each is bound
     * to one LiveData, so the result for one mode never lands in another mode's holder.
     */
    private val drivingCallback = object : Callback<DirectionsResponse> {
        override fun onResponse(
            call: Call<DirectionsResponse>,
            response: Response<DirectionsResponse>
        ) {
            onDirectionsResponse(this@FindMyRvViewModel, drivingRoutes, response)
        }

        override fun onFailure(call: Call<DirectionsResponse>, t: Throwable) {
            onDirectionsFailure(this@FindMyRvViewModel, drivingRoutes, t)
        }
    }

    private val cyclingCallback = object : Callback<DirectionsResponse> {
        override fun onResponse(
            call: Call<DirectionsResponse>,
            response: Response<DirectionsResponse>
        ) {
            onDirectionsResponse(this@FindMyRvViewModel, cyclingRoutes, response)
        }

        override fun onFailure(call: Call<DirectionsResponse>, t: Throwable) {
            onDirectionsFailure(this@FindMyRvViewModel, cyclingRoutes, t)
        }
    }

    private val walkingCallback = object : Callback<DirectionsResponse> {
        override fun onResponse(
            call: Call<DirectionsResponse>,
            response: Response<DirectionsResponse>
        ) {
            onDirectionsResponse(this@FindMyRvViewModel, walkingRoutes, response)
        }

        override fun onFailure(call: Call<DirectionsResponse>, t: Throwable) {
            onDirectionsFailure(this@FindMyRvViewModel, walkingRoutes, t)
        }
    }

    /**
     * Returns without touching any LiveData while locationLiveData has no value yet. Otherwise
     * every mode gets its own request with the same two waypoints: the user's position first and
     * the target point second.
     */
    fun requestRoutes(context: Context, point: Point, accessToken: String) {
        val coordinates = locationLiveData.value ?: return

        // Point.fromLngLat takes longitude first, in GeoJSON order.
        val userPoint = Point.fromLngLat(
            coordinates.longitude,
            coordinates.latitude
        )

        // Set before any request is enqueued, so a fast reply cannot be overwritten by the loading
        // state.
        drivingRoutes.value = Resource.loading()
        cyclingRoutes.value = Resource.loading()
        walkingRoutes.value = Resource.loading()

        // These strings equal the DirectionsCriteria profile constants that the when blocks below
        // match on.
        listOf(
            "driving",
            "cycling",
            "walking"
        ).forEach {

            val profile = it

            val builder = MapboxDirections.builder()
                .waypoints(
                    listOf(
                        userPoint,
                        point
                    )
                )
                .alternatives(true)

            // Speed, duration and distance annotations are requested for every mode. Driving also
            // asks for maximum speed and keeps continueStraight on, while cycling and walking turn
            // it off.
            val speedsAnnotations =
                listOf(
                    DirectionsCriteria.ANNOTATION_SPEED,
                    DirectionsCriteria.ANNOTATION_DURATION,
                    DirectionsCriteria.ANNOTATION_DISTANCE
                )
            when (profile) {
                DirectionsCriteria.PROFILE_DRIVING -> {

                    builder.annotations(
                        mutableListOf(
                            DirectionsCriteria.ANNOTATION_MAXSPEED,
                        ).also {
                            it.addAll(speedsAnnotations)
                        }
                    )
                        .continueStraight(true)
                        .enableRefresh(false)
                }

                DirectionsCriteria.PROFILE_DRIVING_TRAFFIC -> {

                    builder.annotations(
                        mutableListOf(
                            "congestion_numeric",
                            DirectionsCriteria.ANNOTATION_MAXSPEED,
                            "closure"
                        ).also {
                            it.addAll(speedsAnnotations)
                        }
                    )
                        .continueStraight(true)
                        .enableRefresh(true)
                }

                DirectionsCriteria.PROFILE_CYCLING,
                DirectionsCriteria.PROFILE_WALKING -> {
                    builder.annotations(
                        speedsAnnotations
                    ).continueStraight(false)
                        .enableRefresh(false)
                }

                else -> throw IllegalArgumentException("Unknown profile [" + profile + "]. It must be one [DirectionsCriteria.ProfileCriteria]")
            }

            builder.profile(profile)
                .overview(DirectionsCriteria.OVERVIEW_FULL)
                .steps(true)
                .roundaboutExits(true)
                .voiceInstructions(true)
                .bannerInstructions(true)
                .language(LocaleUtils.deviceLocale(context))
                .voiceUnits(UnitTypeUtils.unitTypeFor(LocaleUtils.deviceLocale(context)).value)
                .language(Locale.getDefault())
                .profile(profile)
                .overview(DirectionsCriteria.OVERVIEW_FULL)

            // The base URL comes from the halo.host_mapbox system property when it is set, and
            // otherwise from the public Mapbox endpoint.
            val client = builder.accessToken(accessToken).baseUrl(System.getProperty("halo.host_mapbox") ?: "https://api.mapbox.com").build()

            // Any profile other than driving or cycling falls through to the walking callback.
            var callback = when (profile) {
                DirectionsCriteria.PROFILE_DRIVING -> { drivingCallback }
                DirectionsCriteria.PROFILE_CYCLING -> { cyclingCallback }
                else -> { walkingCallback }
            }

            // The client makes its call once, with POST when the request URL gets too long
            client.enqueueCall(callback)
        }

    }

    companion object {

        /**
         * Checks run in order. A missing body, which Retrofit returns for non-2xx replies, gives
         * ERROR with the raw HTTP message and code. An empty route list gives SUCCESS with null
         * data. Otherwise the result is SUCCESS with the routes. For example, a 401 reply has no
         * body, so the holder gets ERROR, null, the reply message and 401.
         */
        fun onDirectionsResponse(
            context: FindMyRvViewModel,
            liveData: MutableLiveData<Resource<List<DirectionsRoute>>>,
            response: Response<DirectionsResponse>
        ) {
            Logger2.info("DirectionsCallback:onResponse, response=${response}")

            val body = response.body()

            val raw = response.raw()

            if (body == null) {
                Logger2.error("Routes finding error, ${response.errorBody()}")

                liveData.value = Resource(
                    LoadState.ERROR,
                    null,
                    raw.message,
                    raw.code
                )

                return
            } else if (body.routes().size < 1) {
                Logger2.warning("No Routes found")

                liveData.value = Resource(
                    LoadState.SUCCESS,
                    null,
                    null,
                    raw.code
                )

                return
            }

            val routes = response.body()?.routes()

            // postValue hands the value to the main thread asynchronously, unlike the direct
            // assignments above, so observers may see it a little later.
            liveData.postValue(Resource(
                LoadState.SUCCESS,
                routes,
                null,
                raw.code
            ))
        }

        /**
         * Retrofit calls this when no HTTP response arrived at all, for example on a network
         * error. The resource carries the fixed message Failure and no code, and the stack trace
         * goes only to the log.
         */
        fun onDirectionsFailure(
            context: FindMyRvViewModel,
            liveData: MutableLiveData<Resource<List<DirectionsRoute>>>,
            e: Throwable
        ) {
            Logger2.info("Error getting directions: ${e.stackTraceToString()}")

            liveData.value = Resource(
                LoadState.ERROR,
                null,
                "Failure",
                null
            )
        }
    }
}
