/*
 * Receives the last-known device location. A usable fix is stored on the provider as a point
 * stamped with the provider's clock. A null result, a missing location or a failure makes the
 * provider request a fallback location instead.
 */
package app.location

import app.location3.LocationCallback2
import app.location3.LocationResultWrapper
import logging.Logger2 as Logger
import com.mapbox.geojson.Point

class LastLocationCallback(private val provider: DeviceLocationProvider) : LocationCallback2 {

    override fun onSuccess(result: Any?) {
        val cast = result as LocationResultWrapper?
        val lastLocation = cast?.run { locationResult.lastLocation }
        if (lastLocation != null) {
            // Point.fromLngLat takes longitude first, so the arguments follow GeoJSON order rather
            // than latitude, longitude.
            provider.cachedLocation = DeviceLocationProvider.ScanResultViewHolder(Point.fromLngLat(lastLocation.longitude, lastLocation.latitude), provider.clock.currentTimeMillis())
        } else {
            provider.requestFallbackLocation()
        }
    }

    override fun onFailure(exception: Exception) {
        Logger.log("${exception.message}Can't access last location: ")
        provider.requestFallbackLocation()
    }
}
