/*
 * Handles a map style chosen on the route-guidance screen. It first stores the style's name under
 * the SELECTED_NAVIGATION_MAP_STYLE key in the app view model's preferences, then loads the
 * style's URI into the binding's map view, so the choice is saved before the map changes.
 */
package app.sytarix.listeners

import com.pelrotix.halo.ui.geo.sytarix.RouteGuidanceFragment

import com.pelrotix.halo.databinding.RouteGuidanceBinding
import app.home.MapStyle

class MapStyleSelectedListener(
    val fragment: RouteGuidanceFragment,
    val binding: RouteGuidanceBinding
) :
    (MapStyle) -> Unit {

    override fun invoke(style: MapStyle) {
        fragment.appViewModel.apply {
            preferencesStorage.preferences.edit()
                .putString(
                    SELECTED_NAVIGATION_MAP_STYLE_PREFERENCE,
                    style.name
                ).apply()
            binding.mapView.getMapboxMap().loadStyleUri(
                style.styleUri
            )
        }
    }

}

private const val SELECTED_NAVIGATION_MAP_STYLE_PREFERENCE =
    "SELECTED_NAVIGATION_MAP_STYLE"
