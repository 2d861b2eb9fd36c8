// Stand-in for the Mapbox Navigation SDK (com.mapbox.navigation:android, not served): the button that frames the whole
// route.
package com.mapbox.navigation.ui.maps.camera.view

import android.content.Context
import android.util.AttributeSet
import com.mapbox.navigation.ui.base.view.MapboxExtendableButton

class MapboxRouteOverviewButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MapboxExtendableButton(context, attrs, android.R.drawable.ic_menu_mapmode) {

    fun showTextAndExtend(duration: Long = EXTEND_DURATION) = showTextAndExtend(duration, "Overview")
}
