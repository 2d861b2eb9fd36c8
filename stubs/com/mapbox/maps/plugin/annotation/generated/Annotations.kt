// Stand-in for the Mapbox Maps SDK (com.mapbox.maps:android, not served): point, polygon and polyline annotations and
// their managers. The managers keep the annotations; the plain map surface does not draw them.
package com.mapbox.maps.plugin.annotation.generated

import android.graphics.Bitmap
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.AnnotationPlugin

abstract class Annotation(val id: Long) {
    abstract val geometry: Geometry
    var isDraggable = false
}

abstract class AnnotationManager<A : Annotation, O>(val annotationConfig: AnnotationConfig?) {
    private var nextId = 0L
    val annotations = mutableListOf<A>()
    protected val clickListeners = mutableListOf<(A) -> Boolean>()

    protected abstract fun make(id: Long, options: O): A

    fun create(options: O): A = make(nextId++, options).also { annotations += it }

    fun create(options: List<O>): List<A> = options.map(::create)

    /** Annotations are kept by reference, so their changes are already in place. */
    fun update(annotation: A) = Unit

    fun update(annotations: List<A>) = Unit

    fun delete(annotation: A) {
        annotations.remove(annotation)
    }

    fun delete(annotations: List<A>) {
        this.annotations.removeAll(annotations)
    }

    fun deleteAll() = annotations.clear()

    /** Hands a click on [annotation] to the listeners until one consumes it. */
    fun click(annotation: A): Boolean = clickListeners.any { it(annotation) }
}

class PointAnnotation(id: Long, var point: Point) : Annotation(id) {
    var iconImageBitmap: Bitmap? = null
    var iconAnchor: IconAnchor? = null
    var iconSize: Double? = null
    var iconColorInt: Int? = null
    override val geometry: Geometry get() = point
}

class PointAnnotationOptions {
    var point: Point? = null
    var iconImage: Bitmap? = null
    var iconAnchor: IconAnchor? = null
    var iconSize: Double? = null
    var iconColor: Int? = null
    var draggable = false

    fun withPoint(point: Point) = apply { this.point = point }

    fun withIconImage(bitmap: Bitmap) = apply { iconImage = bitmap }

    fun withIconAnchor(anchor: IconAnchor) = apply { iconAnchor = anchor }

    fun withIconSize(size: Double) = apply { iconSize = size }

    fun withIconColor(color: Int) = apply { iconColor = color }

    fun withDraggable(draggable: Boolean) = apply { this.draggable = draggable }
}

fun interface OnPointAnnotationClickListener {
    fun onAnnotationClick(annotation: PointAnnotation): Boolean
}

interface OnPointAnnotationDragListener {
    fun onAnnotationDragStarted(annotation: Annotation)
    fun onAnnotationDrag(annotation: Annotation)
    fun onAnnotationDragFinished(annotation: Annotation)
}

class PointAnnotationManager(config: AnnotationConfig?) : AnnotationManager<PointAnnotation, PointAnnotationOptions>(config) {
    override fun make(id: Long, options: PointAnnotationOptions) =
        PointAnnotation(id, requireNotNull(options.point) { "a point annotation needs a point" }).apply {
            iconImageBitmap = options.iconImage
            iconAnchor = options.iconAnchor
            iconSize = options.iconSize
            iconColorInt = options.iconColor
            isDraggable = options.draggable
        }

    fun addClickListener(listener: OnPointAnnotationClickListener) = clickListeners.add(listener::onAnnotationClick)

    fun removeClickListener(listener: OnPointAnnotationClickListener) = clickListeners.remove(listener::onAnnotationClick)

    /**
     * Drag listeners are only kept here and are never called, whereas the Mapbox SDK calls them as
     * the user drags a draggable annotation.
     */
    val dragListeners = mutableListOf<OnPointAnnotationDragListener>()

    fun addDragListener(listener: OnPointAnnotationDragListener) = dragListeners.add(listener)

    fun removeDragListener(listener: OnPointAnnotationDragListener) = dragListeners.remove(listener)
}

class PolygonAnnotation(id: Long, var points: List<List<Point>>) : Annotation(id) {
    var fillColorInt: Int? = null
    var fillOpacity: Double? = null
    override val geometry: Geometry get() = Polygon.fromLngLats(points)
}

class PolygonAnnotationOptions {
    var points: List<List<Point>> = emptyList()
    var fillColor: Int? = null
    var fillOpacity: Double? = null
    var draggable = false

    fun withPoints(points: List<List<Point>>) = apply { this.points = points }

    fun withFillColor(color: Int) = apply { fillColor = color }

    fun withFillOpacity(opacity: Double) = apply { fillOpacity = opacity }

    fun withDraggable(draggable: Boolean) = apply { this.draggable = draggable }
}

class PolygonAnnotationManager(config: AnnotationConfig?) : AnnotationManager<PolygonAnnotation, PolygonAnnotationOptions>(config) {
    override fun make(id: Long, options: PolygonAnnotationOptions) = PolygonAnnotation(id, options.points).apply {
        fillColorInt = options.fillColor
        fillOpacity = options.fillOpacity
        isDraggable = options.draggable
    }
}

class PolylineAnnotation(id: Long, var points: List<Point>) : Annotation(id) {
    var lineColorInt: Int? = null
    var lineOpacity: Double? = null
    var lineWidth: Double? = null
    override val geometry: Geometry get() = LineString.fromLngLats(points)
}

class PolylineAnnotationOptions {
    var points: List<Point> = emptyList()
    var lineColor: Int? = null
    var lineOpacity: Double? = null
    var lineWidth: Double? = null

    fun withPoints(points: List<Point>) = apply { this.points = points }

    fun withGeometry(geometry: LineString) = apply { points = geometry.coordinates() }

    fun withLineColor(color: Int) = apply { lineColor = color }

    fun withLineOpacity(opacity: Double) = apply { lineOpacity = opacity }

    fun withLineWidth(width: Double) = apply { lineWidth = width }
}

fun interface OnPolylineAnnotationClickListener {
    fun onAnnotationClick(annotation: PolylineAnnotation): Boolean
}

class PolylineAnnotationManager(config: AnnotationConfig?) : AnnotationManager<PolylineAnnotation, PolylineAnnotationOptions>(config) {
    override fun make(id: Long, options: PolylineAnnotationOptions) = PolylineAnnotation(id, options.points).apply {
        lineColorInt = options.lineColor
        lineOpacity = options.lineOpacity
        lineWidth = options.lineWidth
    }

    fun addClickListener(listener: OnPolylineAnnotationClickListener) = clickListeners.add(listener::onAnnotationClick)
}

/**
 * Here the config is only kept by the manager and no source or layer is created from it; the
 * Mapbox SDK uses it to name the manager's source and layer and to place that layer below the
 * given one.
 */
fun AnnotationPlugin.createPointAnnotationManager(config: AnnotationConfig? = null) =
    PointAnnotationManager(config).also { managers += it }

fun AnnotationPlugin.createPolygonAnnotationManager(config: AnnotationConfig? = null) =
    PolygonAnnotationManager(config).also { managers += it }

fun AnnotationPlugin.createPolylineAnnotationManager(config: AnnotationConfig? = null) =
    PolylineAnnotationManager(config).also { managers += it }
