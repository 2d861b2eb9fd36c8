/*
 * Turns a successfully loaded map point into a satellite lookup; only SUCCESS resources with
 * non-null data start a PointSatelliteLoader.
 */
package app.injection.fragments

import androidx.lifecycle.viewModelScope
import app.util2.LoadState
import app.util2.Resource
import app.satellite.finder.PointSatelliteLoader
import com.mapbox.geojson.Point
import com.pelrotix.halo.ui.utilities.dormebex.ProvidersFragment
import kotlinx.coroutines.launch

class PointLookupLambda(val fragment: ProvidersFragment) : Function1<Resource<Point?>, Unit> {
    override fun invoke(it: Resource<Point?>) {
        if (it.status == LoadState.SUCCESS) {
            val point = it.data
            if (point != null) {
                val model = fragment.satelliteViewModel
                // Runs on the model's IO dispatcher inside viewModelScope, so the load is
                // cancelled when the view model is cleared.
                model.viewModelScope.launch(
                    model.dispatchers.io()
                ) { PointSatelliteLoader(model, point).load() }
            }
        }
    }
}
