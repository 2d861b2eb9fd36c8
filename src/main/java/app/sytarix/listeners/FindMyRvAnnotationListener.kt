/*
 * Keeps a Compose-rendered view pinned above the map's location indicator. On the first position
 * report it creates the fragment's composeView and registers it as a view annotation at that
 * point. Every later report moves that same stored view to the new point instead of adding
 * another, so the fragment holds the single shared view between calls.
 */
package app.sytarix.listeners

import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import com.mapbox.geojson.Point
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.plugin.locationcomponent.OnIndicatorPositionChangedListener
import com.mapbox.maps.viewannotation.viewAnnotationOptions
import com.pelrotix.halo.ui.geo.sytarix.FindMyRvFragment

/**
 * Listener for creating/updating the map view annotation.
 * Places a map annotation view at the user's current location.
 */
class FindMyRvAnnotationListener(
    private val fragment: FindMyRvFragment
) : OnIndicatorPositionChangedListener {

    override fun onIndicatorPositionChanged(point: Point) {
        with(fragment) {
            // A null composeView is the only signal that no annotation exists yet, and the else
            // branch relies on the view already being registered with the annotation manager.
            if (composeView == null) {
                val provideContext = requireContext()
                composeView = ComposeView(provideContext).apply {
                    // The composition is disposed when the hosting view tree's lifecycle is
                    // destroyed, so the Compose content does not outlive the view it is attached
                    // to.
                    setViewCompositionStrategy(androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    setContent { FindMyRvScaffoldContent(fragment = fragment) }
                }
                fragment.binding.mapView.viewAnnotationManager.addViewAnnotation(
                    composeView!!,
                    viewAnnotationOptions {
                        geometry(point)
                        // BOTTOM puts the view's bottom edge on the point, so the content sits
                        // above the user's location.
                        anchor(ViewAnnotationAnchor.BOTTOM)
                        allowOverlap(true)
                    }
                )
            } else {
                fragment.binding.mapView.viewAnnotationManager.updateViewAnnotation(
                    composeView!!,
                    viewAnnotationOptions {
                        geometry(point)
                        anchor(ViewAnnotationAnchor.BOTTOM)
                        allowOverlap(true)
                    }
                )
            }
        }
    }
}
