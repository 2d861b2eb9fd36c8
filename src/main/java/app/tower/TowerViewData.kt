/*
 * Pairs an Android view for a station with its map point.
 */
package app.tower

import android.view.View
import com.mapbox.geojson.Point

data class TowerViewData(val stationView: View, val point: Point)
