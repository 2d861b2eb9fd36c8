/*
 * Sets FindMyRvFragment's styleLoaded flag to true once the map style has finished loading.
 */
package app.sytarix.listeners

import com.mapbox.maps.Style
import com.pelrotix.halo.ui.geo.sytarix.FindMyRvFragment

internal class StyleLoadedListener(val fragment: FindMyRvFragment) : Style.OnStyleLoaded {

    override fun onStyleLoaded(style: Style) {
        fragment.styleLoaded = true
    }

}
