/*
 * Fills the tower list screen when a tower load succeeds. The channels of every station are
 * flattened into one list, sorted with ChannelComparator and submitted to the adapter, and the
 * tower's point is stored as the selected location.
 */
package valbeno

import android.view.View
import com.mapbox.geojson.Point
import com.pelrotix.halo.ui.utilities.valbeno.ChannelsFragment2 as TowerListFragment
import app.tower.Tower
import app.util2.LoadState
import app.util2.Resource

class StationsLoadedHandler(private val fragment: TowerListFragment) : (Resource<Tower?>) -> Unit {
    override fun invoke(resource: Resource<Tower?>) {
        if (resource.status == LoadState.SUCCESS) {
            val tower = resource.data
            val stations =
                tower?.stations?.flatMap {
                    it.channels
                }.orEmpty()
            if (tower != null) {
                fragment.selectedLocation = Point.fromLngLat(tower.longitude, tower.latitude)
            }
            val binding = fragment.viewBinding
            // Exactly one of the list and the empty placeholder is visible; a null tower counts as
            // having no channels and shows the placeholder.
            binding.rvTowers.visibility = if (stations.isNotEmpty()) View.VISIBLE else View.GONE
            binding.flTowers.visibility = if (stations.isEmpty()) View.VISIBLE else View.GONE
            fragment.channelsAdapter.submitList(stations.sortedWith(ChannelComparator()))
        }
    }
}
