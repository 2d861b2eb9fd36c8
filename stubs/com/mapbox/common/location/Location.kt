// Stand-in for Mapbox common (com.mapbox.common:common, not served): location client callbacks.
package com.mapbox.common.location

class LocationError(val code: String, val message: String)

fun interface LocationClientStartStopCallback {
    fun run(error: LocationError?)
}
