/*
 * Receives the fallback location result. A non-null location is cached on the provider with a
 * timestamp, and in every success case a last-location request follows, using the provider's
 * fallbackCallback. A failure is only logged.
 */
package app.location

import app.location3.LocationCallback2
import app.location3.LocationResultWrapper
import logging.Logger2 as Logger
import com.mapbox.geojson.Point

class LocationFallbackCallback(private val provider: DeviceLocationProvider) : LocationCallback2 {

    override fun onSuccess(result: Any?) {
        val cast = result as LocationResultWrapper?
        val lastLocation = cast?.run { locationResult.lastLocation }
        if (lastLocation != null) {
            provider.cachedLocation = DeviceLocationProvider.ScanResultViewHolder(Point.fromLngLat(lastLocation.longitude, lastLocation.latitude), provider.clock.currentTimeMillis())
        }
        // Runs whether or not a location arrived.
        provider.locationClient.requestLastLocation(provider.fallbackCallback)
    }

    override fun onFailure(exception: Exception) {
        Logger.log("${exception.message}Can't access location: ")
    }
}
