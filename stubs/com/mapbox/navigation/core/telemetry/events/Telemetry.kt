// Stand-in for the Mapbox Navigation SDK (com.mapbox.navigation:android, not served): telemetry locations, the reroute event and feedback metadata.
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

class FeedbackMetadata {
    var locationsBeforeEvent: Array<TelemetryLocation>? = null
    var locationsAfterEvent: Array<TelemetryLocation>? = null
}

/** Collects the locations around a feedback event; [get] gives the metadata gathered so far. */
class FeedbackMetadataWrapper {
    private val metadata = FeedbackMetadata()

    fun get(): FeedbackMetadata = metadata
}
