/*
 * Watches map point updates and launches ByPointChannelsLoader with the new point on the channels
 * view model's scope and IO dispatcher.
 */
package finder.callbacks

import androidx.lifecycle.viewModelScope
import com.mapbox.geojson.Point
import com.pelrotix.halo.ui.utilities.finders.FinderFragment
import app.valbeno.ByPointChannelsLoader
import kotlinx.coroutines.launch
import app.util2.LoadState
import app.util2.Resource

/**
 * Loads the channels for a new map point unless they are already loaded.
 */
class MapPointHandler(
    private val fragment: FinderFragment
) : Function1<Resource<Point?>, Unit> {
    override fun invoke(pointState: Resource<Point?>) {
        // Only a SUCCESS that carries a non-null point goes on.
        if (pointState.status == LoadState.SUCCESS && pointState.data != null) {
            // A tower list with no value, or any status but SUCCESS, starts a load.
            if (fragment.channelsViewModel.towerList.value?.status != LoadState.SUCCESS) {
                val model = fragment.channelsViewModel
                model.viewModelScope.launch(
                    model.dispatcherProvider.io(),
                    block = ByPointChannelsLoader(model, pointState.data!!)
                )
            }
        }
    }
}
