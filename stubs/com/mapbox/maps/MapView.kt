// Stand-in for the Mapbox Maps SDK (com.mapbox.maps:android, not served): the map View. It keeps what the code sets on
// it (camera, style, annotations, plugin settings) and shows a plain surface with its view annotations.
package com.mapbox.maps

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import com.mapbox.maps.viewannotation.ViewAnnotationManager

open class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    @get:JvmName("mapboxMap")
    val mapboxMap = MapboxMap(this)

    val viewAnnotationManager = ViewAnnotationManager(this)

    /** Plugin objects (annotations, gestures, location, ornaments), made on first use. */
    val plugins = mutableMapOf<Class<*>, Any>()

    init {
        setBackgroundColor(Color.rgb(0xE8, 0xE6, 0xE0))
    }

    fun getMapboxMap(): MapboxMap = mapboxMap

    inline fun <reified T : Any> plugin(create: () -> T): T = plugins.getOrPut(T::class.java, create) as T
}
