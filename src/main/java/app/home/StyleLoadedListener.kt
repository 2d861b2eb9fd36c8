package app.home

import com.mapbox.maps.Style

class StyleLoadedListener(
    private val fragment: GeoFragment
) : Style.OnStyleLoaded {

    //---------------------------------------------------------------------------------------------
    //  Invoked by Mapbox map object when a map style finishes loading.
    //---------------------------------------------------------------------------------------------
    override fun onStyleLoaded(style: Style) {
        // Only sets the flag; code that depends on styleLoaded sees true only after this callback
        // has run.
        fragment.styleLoaded = true
    }
}
