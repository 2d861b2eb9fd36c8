// Stand-in for the Mapbox navigation native library (com.mapbox.navigator, not served): route and speed limit values and callbacks.
package com.mapbox.navigator

enum class RouteState { INVALID, INITIALIZED, TRACKING, COMPLETE, OFF_ROUTE, UNCERTAIN }

enum class SpeedLimitSign { MUTCD, VIENNA }

enum class SpeedLimitUnit { KILOMETRES_PER_HOUR, MILES_PER_HOUR }

enum class SetRoutesReason { NEW_ROUTE, ALTERNATIVE, REROUTE, CLEAN_UP, RESTORE_TO_ONLINE }

fun interface ResetCallback {
    fun run()
}

class FixLocation(val latitude: Double, val longitude: Double, val monotonicTimestampNanoseconds: Long, val time: java.util.Date)

class RoadObject(val id: String, val length: Double?)

class RoadObjectMatcher

class RouteAlternative(val id: Int)

class RouteRefreshOptions(val routeId: String, val legIndex: Int)

class SetRoutesResult(val alternatives: List<RouteAlternative>)
