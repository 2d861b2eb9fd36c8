// Stand-in for the Mapbox Maps SDK (com.mapbox.maps:android, not served): the location puck.
package com.mapbox.maps.plugin

import android.graphics.drawable.Drawable

data class LocationPuck2D(
    val topImage: Drawable? = null,
    val bearingImage: Drawable? = null,
    val shadowImage: Drawable? = null,
)
