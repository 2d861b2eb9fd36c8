// Stand-in for the Mapbox Navigation SDK (com.mapbox.navigation:android, not served): the maneuver banner View (a plain layout).
package com.mapbox.navigation.ui.maneuver.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class MapboxManeuverView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
