/*
 * Handles a map style chosen on the find-my-RV screen. It saves the style through
 * appViewModel.setMapStyle, then loads the URI that getMapStyle returns rather than the
 * argument's, passing a StyleLoadedListener for the fragment as the load callback.
 */
package app.sytarix.listeners

import com.pelrotix.halo.ui.geo.sytarix.FindMyRvFragment

import app.home.MapStyle

class MapStyleSelectionHandler(val fragment: FindMyRvFragment) :
    (MapStyle) -> Unit {
    override fun invoke(style: MapStyle) {
        fragment.appViewModel.setMapStyle(style)
        with(fragment) {
            val styleUri = appViewModel
                .getMapStyle()
                .styleUri
            binding.mapView.getMapboxMap().loadStyleUri(
                styleUri, StyleLoadedListener(
                    fragment
                )
            )
        }
    }
}
