// Stand-in for the Mapbox Navigation SDK (com.mapbox.navigation:android, not served): the speed limit sign View (a plain text view).
package com.mapbox.navigation.ui.speedlimit.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MapboxSpeedLimitView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)
