package app.geodesy

import android.location.Location
import app.geometry.Coordinate

/** Great-circle measurements between two places on the WGS84 ellipsoid. */
object GeoMath {
    /**
     * The distance in metres (element 0) and the initial bearing in degrees east of north (element 1)
     * from [myLocation] to [destination].
     */
    fun distanceAndBearing(myLocation: Coordinate, destination: Coordinate): FloatArray {
        val results = FloatArray(2)
        Location.distanceBetween(myLocation.latitude, myLocation.longitude, destination.latitude, destination.longitude, results)
        return results
    }
}
