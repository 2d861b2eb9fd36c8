/*
 * Describes a broadcast tower with its location, receive height and stations, and each station
 * carries its channels. Parallel station and channel shapes add a signal value. Every channel
 * stores a TowerDirection, which the nested resolver derives from the compass bearing between two
 * map points using Turf. The resolver snaps that bearing to one of eight 45-degree sectors, or
 * returns UNDEFINED when a point is missing. Each direction holds a string resource id for its
 * label, and that id is null for UNDEFINED.
 */
package app.tower

import com.mapbox.turf.TurfMeasurement
import com.mapbox.geojson.Point
import com.pelrotix.halo.R

data class Tower(
        val location: String,
        val latitude: Double,
        val longitude: Double,
        val receiveHeight: Long,
        val precision: String,
        val logoUri: String,
        val stations: List<Station>
) {

    /**
     * There are eight compass sectors plus UNDEFINED, and directionStringId is null only for
     * UNDEFINED, so callers must check it before resolving a string.
     */
    enum class TowerDirection(val directionStringId: Int?) {
        UNDEFINED(null),
        NORTH(R.string.tower_direction_north),
        EAST(R.string.tower_direction_east),
        SOUTH(R.string.tower_direction_south),
        WEST(R.string.tower_direction_west),
        NORTH_EAST(R.string.tower_direction_north_east),
        NORTH_WEST(R.string.tower_direction_north_west),
        SOUTH_EAST(R.string.tower_direction_south_east),
        SOUTH_WEST(R.string.tower_direction_south_west);

        companion object DirectionResolver {

            /**
             * Sector centres are multiples of BEARING_STEP and each sector spans BEARING_RANGE on
             * either side, so EAST at 90 covers 67.5 to 112.5 degrees.
             */
            private const val BEARING_STEP = 45.0
            private const val BEARING_RANGE = BEARING_STEP / 2
            private const val NORTH_BEARING = 0.0
            private const val EAST_BEARING = NORTH_BEARING + BEARING_STEP * 2
            private const val SOUTH_EAST_BEARING = EAST_BEARING + BEARING_STEP
            /**
             * West-side centres are negative because Turf reports bearings from -180 to 180
             * degrees, which puts WEST at -90 and SOUTH_WEST at -135.
             */
            private const val WEST_BEARING = NORTH_BEARING - BEARING_STEP * 2
            private const val SOUTH_WEST_BEARING = WEST_BEARING - BEARING_STEP
            private const val NORTH_EAST_BEARING = NORTH_BEARING + BEARING_STEP
            private const val NORTH_WEST_BEARING = NORTH_BEARING - BEARING_STEP


            /**
             * Returns the direction from point1 toward point2; if either point is null, the let
             * chain yields null and the elvis operator gives UNDEFINED.
             */
            fun fromBearing(point1: Point?, point2: Point?): TowerDirection {
                return point1?.let { p1 ->
                    point2?.let { p2 ->
                        val bearing = TurfMeasurement.bearing(p1 , p2)
                        // Branches are checked in order, so a bearing on a shared edge such as
                        // 22.5 lands in NORTH rather than NORTH_EAST. SOUTH needs no written
                        // range, because only bearings beyond plus or minus 157.5, for example
                        // -170, are left for else.
                        when (bearing) {
                            in -BEARING_RANGE..BEARING_RANGE -> NORTH
                            in NORTH_EAST_BEARING - BEARING_RANGE..NORTH_EAST_BEARING + BEARING_RANGE -> NORTH_EAST
                            in EAST_BEARING - BEARING_RANGE..EAST_BEARING + BEARING_RANGE -> EAST
                            in SOUTH_EAST_BEARING - BEARING_RANGE..SOUTH_EAST_BEARING + BEARING_RANGE -> SOUTH_EAST
                            in NORTH_WEST_BEARING - BEARING_RANGE..NORTH_WEST_BEARING + BEARING_RANGE -> NORTH_WEST
                            in WEST_BEARING - BEARING_RANGE..WEST_BEARING + BEARING_RANGE -> WEST
                            in SOUTH_WEST_BEARING - BEARING_RANGE..SOUTH_WEST_BEARING + BEARING_RANGE -> SOUTH_WEST
                            else -> SOUTH
                        }
                    }

                } ?: UNDEFINED

            }
        }
    }

    data class Station(
            val callSign: String,
            val parentCallSign: String,
            val distance: Double,
            val latitude: Double,
            val longitude: Double,
            val channels: List<Channel>,
            val rfChannel: Long
    )

    /**
     * Unlike AlbevoChannel, the major and minor numbers here may be null.
     */
    data class Channel(
            val callSign: String,
            val network: String,
            val distance: Double,
            val logoUri: String,
            val networkLogo: String,
            val majorChannelNumber: Long?,
            val minorChannelNumber: Long?,
            val rfChannel: Long,
            val stationLatitude: Double,
            val stationLongitude: Double,
            val direction: TowerDirection
    )

    data class AlbeVoStation(
            val callSign: String,
            val parentCallSign: String,
            val distance: Double,
            val latitude: Double,
            val longitude: Double,
            val channels: List<Channel>,
            val rfChannel: Long,
            val signal: Long,
    )


    /**
     * Carries the same fields as Channel, but the major and minor numbers are non-null and a
     * signal value is added.
     */
    data class AlbevoChannel(
            val callSign: String,
            val network: String,
            val distance: Double,
            val logoUri: String,
            val networkLogo: String,
            val majorChannelNumber: Long,
            val minorChannelNumber: Long,
            val rfChannel: Long,
            val stationLatitude: Double,
            val stationLongitude: Double,
            val direction: TowerDirection,
            val signal: Long
    )
}
