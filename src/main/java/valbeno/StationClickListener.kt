/*
 * Opens the detail screen for a tapped station marker. It hands over the station's first channel
 * through the view model, with a direction computed from the tower point to the station.
 */
package valbeno

import android.view.View
import com.mapbox.geojson.Point
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.utilities.valbeno.ValbeNoFragment
import app.tower.Tower

class StationClickListener(
    private val fragment: ValbeNoFragment,
    private val station: Tower.Station,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // A station with no channels ignores the tap.
        val channel = station.channels.firstOrNull()
        if (channel != null) {
            val oldPoint = fragment.lastPoint
            val stationPoint = Point.fromLngLat(station.longitude, station.latitude)
            val direction = Tower.TowerDirection.fromBearing(oldPoint, stationPoint)
            fragment.viewModel.callback = channel.copy(direction = direction)
            fragment.navigator.navigate(R.id.action_channelsFragment_to_channelDetailsFragment, null, null)
        }
    }
}
