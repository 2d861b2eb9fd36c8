/*
 * Places the selected property's avatar pin on the map once the selected geometry loads. Loading
 * and error resources, and a success with null data, change nothing. The pin is a Compose view
 * anchored at the geometry, with its bottom edge on the point and overlap allowed.
 */
package geofence.ui

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.dropdown.mapPinRvAvatar
import com.mapbox.geojson.Geometry
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.viewannotation.viewAnnotationOptions
import com.pelrotix.halo.ui.geo.geofence.SelectedGeofenceFragment
import androidx.compose.material.Scaffold
import app.util2.LoadState
import app.util2.Resource

internal class SelectedGeofenceAnnotationObserver(private val fragment: SelectedGeofenceFragment) :
    (Resource<Geometry>) -> Unit {
    override fun invoke(geometryResource: Resource<Geometry>) {
        if (geometryResource.status == LoadState.SUCCESS) {
            geometryResource.data?.let {
                val composeView = ComposeView(fragment.requireContext()).apply {
                    // The composition lives until the map's view tree lifecycle is destroyed.
                    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    setContent {
                        Scaffold {
                            // collectAsState recomposes the pin whenever the home view model's
                            // selected property changes, so the avatar follows later selections
                            // without adding a new annotation.
                            val selectedProperty = fragment.homeViewModelDelegate.value
                                .selectedProperty.collectAsState()
                            // The avatar image comes from the selected property and is loaded
                            // through the fragment's image loader.
                            mapPinRvAvatar(
                                selectedProperty.value.propertyAvatar,
                                fragment.imageLoader
                            )
                        }
                    }
                }
                fragment.viewBinding.mapView.viewAnnotationManager.addViewAnnotation(
                    view = composeView,
                    options = viewAnnotationOptions {
                        geometry(it)
                        anchor(ViewAnnotationAnchor.BOTTOM)
                        allowOverlap(true)
                    }
                )
            }
        }
    }
}
