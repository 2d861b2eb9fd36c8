// Stand-in for the Mapbox Maps SDK (com.mapbox.maps:android, not served): views placed on the map at a geometry. The
// stand-in adds them as children of the MapView (centred) and keeps their options.
package com.mapbox.maps.viewannotation

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.mapbox.maps.MapView
import com.mapbox.maps.ViewAnnotationOptions

class ViewAnnotationManager(private val mapView: MapView) {
    val annotations = linkedMapOf<View, ViewAnnotationOptions>()

    fun addViewAnnotation(view: View, options: ViewAnnotationOptions) {
        annotations[view] = options
        // The view is centred whatever the options' geometry, while the Mapbox SDK places it at
        // that geometry and keeps it there as the camera moves.
        mapView.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        view.visibility = if (options.visible) View.VISIBLE else View.GONE
    }

    fun addViewAnnotation(resId: Int, options: ViewAnnotationOptions): View =
        LayoutInflater.from(mapView.context).inflate(resId, mapView, false).also { addViewAnnotation(it, options) }

    fun updateViewAnnotation(view: View, options: ViewAnnotationOptions): Boolean {
        if (view !in annotations) return false
        annotations[view] = options
        view.visibility = if (options.visible) View.VISIBLE else View.GONE
        return true
    }

    fun removeViewAnnotation(view: View): Boolean {
        if (annotations.remove(view) == null) return false
        mapView.removeView(view)
        return true
    }

    fun removeAllViewAnnotations() {
        annotations.keys.forEach(mapView::removeView)
        annotations.clear()
    }
}

fun viewAnnotationOptions(block: ViewAnnotationOptions.Builder.() -> Unit): ViewAnnotationOptions =
    ViewAnnotationOptions.Builder().apply(block).build()
