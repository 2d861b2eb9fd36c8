package app.telemetry.location

import android.location.Location
import com.mapbox.navigation.core.telemetry.events.TelemetryLocation

/**
 * @return the [TelemetryLocation] mapping from a list of [Location] objects
 */
public fun List<Location>.toTelemetryLocations(): Array<TelemetryLocation> =
  map {
    // Keeps list order, and an empty list gives an empty array.
    it.toTelemetryLocation()
  }.toTypedArray()

/**
 * @return the [TelemetryLocation] mapping from a single [Location] object
 */
public fun Location.toTelemetryLocation(): TelemetryLocation =
  TelemetryLocation(
    latitude, longitude, speed, bearing, altitude,
    time.toString(), accuracy, verticalAccuracyMeters
  )
