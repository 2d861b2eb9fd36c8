// Stand-in for the Mapbox Navigation SDK (com.mapbox.navigation:android, not served): telemetry locations and the reroute event.
package com.mapbox.navigation.core.telemetry.events

class TelemetryLocation(
    val latitude: Double,
    val longitude: Double,
    val speed: Float,
    val bearing: Float,
    val altitude: Double,
    val timestamp: String,
    val horizontalAccuracy: Float,
    val verticalAccuracy: Float,
)

class NavigationRerouteEvent {
    var locationsBefore: Array<TelemetryLocation> = emptyArray()
    var locationsAfter: Array<TelemetryLocation> = emptyArray()
}
