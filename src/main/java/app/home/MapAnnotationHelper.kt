package app.home

import android.content.Context
import android.content.res.Resources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.geofence.Geofence
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotation
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationOptions
import com.pelrotix.halo.R
import logging.Logger2
import androidx.core.graphics.drawable.toBitmap
import com.mapbox.turf.TurfConversion
import com.mapbox.turf.TurfMeasurement
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

object MapAnnotationHelper {

    /**
     * fromLngLat takes longitude first, so this is longitude -91.1129, latitude 40.8077.
     */
    val defaultCenter: Point = Point.fromLngLat(-91.1129, 40.8077)


    /**
     * Replaces every annotation in this manager with four draggable handles on the circle edge:
     * east, north, west and south of the center. If the icon bitmap cannot be made, the manager is
     * left empty.
     */
    fun drawCirclePoints(
        annotationManager: PointAnnotationManager,
        centerPoint: Point,
        radius: Double,
        resources: Resources
    ) {
        annotationManager.deleteAll()
        val circlePoints = circlePoints(centerPoint, radius, 4)

        val drawable =
            ResourcesCompat.getDrawable(resources, R.drawable.ic_map_dragger, null)
        val bitmap = drawable?.toBitmap()

        bitmap?.let {
            circlePoints.forEach {
                annotationManager.create(
                    PointAnnotationOptions()
                        .withPoint(it)
                        .withIconSize(2.0)
                        .withIconAnchor(IconAnchor.CENTER)
                        .withIconImage(bitmap)
                        .withIconColor(resources.getColor(R.color.white, null))
                        .withDraggable(true)

                )
            }
        }
    }


    fun drawPolygonPoints(
        polygonAnnotation: PolygonAnnotation,
        annotationManager: PointAnnotationManager,
        resources: Resources,
        isDraggable: Boolean
    ) {
        // Only the outer ring is used, so inner rings of the polygon get no vertex handles.
        val polygonPoints = polygonAnnotation.points[0]
        drawPointsFromList(polygonPoints, annotationManager, resources, isDraggable)
    }

    fun drawPointsFromList(
        polygonPoints: List<Point>,
        annotationManager: PointAnnotationManager,
        resources: Resources,
        isDraggable: Boolean
    ) {
        // The manager is cleared first, so handles from an earlier shape never remain. A missing
        // icon leaves it empty.
        annotationManager.deleteAll()
        val drawable =
            ResourcesCompat.getDrawable(resources, R.drawable.ic_map_dragger, null)
        val bitmap = drawable?.toBitmap()

        bitmap?.let {
            polygonPoints.distinct().forEach {
                annotationManager.create(
                    PointAnnotationOptions()
                        .withPoint(it)
                        .withIconSize(2.0)
                        .withIconAnchor(IconAnchor.CENTER)
                        .withIconImage(bitmap)
                        .withIconColor(resources.getColor(R.color.white, null))
                        .withDraggable(isDraggable)
                )
            }
        }
    }

    /**
     * Draw a circle geofence. The circle geofence is represented by a circle from [PolygonAnnotation] with certain
     * amount of points, radius and a center [Point].
     * Additionally, the options are attached to the [MapView], this is, a marker may be placed on the center of the
     * circle and the map may be centered on the circle and zoomed accordingly.
     * @param centerPoint: Point where the circle geofence is going to be placed
     * @param radius: Circle geofence radius expressed in meters
     * @param showLocationMarker: Places a location marker on the center point
     * @param centerMapAndZoom: After drawing the circle, re-center and re-zoom the map so that the circle fits in the current screen
     * @param drawInnerPoints: Draws draggable points at the circle radius. Allows for changing circle geofence size as per user input
     */
    fun showCircleGeofence(
        centerPoint: Point,
        radius: Double,
        mapView: MapView,
        polygonAnnotationManager: PolygonAnnotationManager,
        pointAnnotationManager: PointAnnotationManager,
        innerPointAnnotationManager: PointAnnotationManager,
        showLocationMarker: Boolean = false,
        centerMapAndZoom: Boolean = false,
        fillOptionsDraggable: Boolean = false,
        drawInnerPoints: Boolean = false
    ): GeofenceOptions.CircleGeofenceOptions {

        // The fill manager is not cleared here, so an earlier fill stays on the map unless the
        // caller deletes it.
        val circleFillAnnotation = polygonAnnotationManager.create(
            circleFillOptions(
                centerPoint,
                radius,
                mapView.resources,
                fillOptionsDraggable,
                R.color.brand_primary,
                0.6
            )
        )

        val locationMarker =
            addLocationMarker(mapView.context, pointAnnotationManager, showLocationMarker, centerPoint)

        if (drawInnerPoints) {
            drawCirclePoints(
                innerPointAnnotationManager,
                centerPoint,
                radius,
                mapView.resources
            )
        }

        if (centerMapAndZoom) {
            val cameraOptions = CameraOptions.Builder()
                .zoom(zoomForRadius(radius))
                .center(centerPoint)
                .build()

            // setCamera jumps straight to the new view without animation.
            mapView.mapboxMap.setCamera(cameraOptions)
        }

        return GeofenceOptions.CircleGeofenceOptions(
            circleFillAnnotation,
            centerPoint,
            locationMarker,
            radius
        )
    }

    fun showGeofenceFromZone(
        zone: Geofence,
        mapView: MapView,
        polygonAnnotationManager: PolygonAnnotationManager,
        pointAnnotationManager: PointAnnotationManager,
        circleMarkerAnnotationManager: PointAnnotationManager,
        showLocationMarker: Boolean,
        shouldCenterCircle: Boolean
    ): GeofenceOptions.CircleGeofenceOptions {

        // With no stored coordinates, the circle falls back to longitude 0, latitude 0.
        val centerPoint = zone.coordinates?.get(0)?.let { coordinates ->
            Point.fromLngLat(
                coordinates.longitude,
                coordinates.latitude
            )
        } ?: Point.fromLngLat(0.0, 0.0)

        // For circle zones the first attribute holds the radius in meters. 8.0 is used when it is
        // absent.
        val radius =
            zone.attributes?.get(0)?.value?.toDouble()
                ?: 8.0

        // Circles drawn from a zone are never draggable and get no edge handles.
        return showCircleGeofence(
            centerPoint,
            radius,
            mapView,
            polygonAnnotationManager,
            pointAnnotationManager,
            circleMarkerAnnotationManager,
            showLocationMarker,
            shouldCenterCircle,
            false,
            false
        )
    }

    /**
     * Draw a polygon geofence. The polygon geofence is represented on the [MapView] by a [PolygonAnnotation] with a given
     * amount of points.
     * Additionally, the options are attached to the [MapView], this is, markers may be placed on the polygon vertex points,
     * existing location markers are cleared and the map may be zoomed/centered accordingly.
     * @param polygonPoints: List of points where the vertex of the polygon geofence should be placed
     * @param locationPoint: Point the map is centered on
     * @param drawPolygonVertexPoints: Draws points at the polygon vertex, draggable when the fill is draggable
     * @param centerMapAndZoom: After drawing the polygon, center the map on the location point and zoom according to the distance to the vertices
     */
    fun showPolygonGeofence(
        polygonPoints: List<Point>,
        locationPoint: Point?,
        mapView: MapView,
        polygonAnnotationManager: PolygonAnnotationManager,
        pointAnnotationManager: PointAnnotationManager,
        locationMarkerAnnotationManager: PointAnnotationManager,
        drawPolygonVertexPoints: Boolean = false,
        centerMapAndZoom: Boolean = false,
        fillOptionsDraggable: Boolean = false
    ): GeofenceOptions.PolygonGeofenceOptions {

        val polygonFillAnnotation =
            polygonAnnotationManager.create(
                PolygonAnnotationOptions()
                    .withPoints(listOf(polygonPoints))
                    .withFillColor(mapView.resources.getColor(R.color.brand_primary, null))
                    .withFillOpacity(0.6)
                    .withDraggable(fillOptionsDraggable)
            )

        if (drawPolygonVertexPoints) {
            drawPolygonPoints(
                polygonFillAnnotation,
                pointAnnotationManager,
                mapView.resources,
                fillOptionsDraggable
            )
        }


        // Passing false clears this manager and draws nothing, so the returned marker is always
        // null here.
        val locationPointAnnotation =
            addLocationMarker(mapView.context, locationMarkerAnnotationManager, false, locationPoint)

        // Without a location point the camera is left unchanged.
        if (centerMapAndZoom && locationPoint != null) {

            // Half of the largest per-vertex value from TurfMeasurement.distance is treated as a radius for
            // zoomForRadius. With no vertices, the fallback 1.0 halves to 0.5 and gives zoom 18.
            val cameraOptions = CameraOptions.Builder()

                .zoom(
                    zoomForRadius(
                        (polygonPoints.map { point ->
                            TurfMeasurement.distance(
                                locationPoint,
                                point,
                                "metres"
                            ).apply {
                                Logger2.log(toString())
                            }
                        }.maxOrNull() ?: 1.0) / 2
                    )
                )
                .center(locationPoint)
                .build()

            mapView.mapboxMap.setCamera(cameraOptions)
        }

        val polygonFeature = Feature.fromGeometry(polygonFillAnnotation.geometry)

        val polygonCenter = TurfMeasurement.center(polygonFeature).geometry() as Point

        return GeofenceOptions.PolygonGeofenceOptions(
            polygonFillAnnotation,
            polygonCenter,
            locationPointAnnotation
        )
    }

    fun showPolygonFromZone(
        zone: Geofence,
        mapView: MapView,
        polygonAnnotationManager: PolygonAnnotationManager,
        pointAnnotationManager: PointAnnotationManager,
        locationMarkerAnnotationManager: PointAnnotationManager,
        centerMapAndZoom: Boolean
    ): GeofenceOptions.PolygonGeofenceOptions {

        val polygonPoints: ArrayList<Point> = arrayListOf()

        zone.coordinates?.forEach {
            polygonPoints.add(Point.fromLngLat(it.longitude, it.latitude))
        }

        // Close the ring with the first coordinate
        zone.coordinates?.let {
            // Three coordinates therefore become four points, with the last equal to the first.
            it[0]?.let { coordinates ->
                polygonPoints.add(
                    Point.fromLngLat(
                        coordinates.longitude, coordinates.latitude
                    )
                )
            }
        }

        // For polygon zones the first attribute is read as "latitude,longitude", so "40.8,-91.1"
        // yields longitude -91.1, latitude 40.8. If either part does not parse, there is no
        // location point and the map is not recentered.
        val locationPoint =
            zone.attributes?.get(0)?.value?.split(",")
                ?.let { arrayOf(it[0].toDoubleOrNull(), it.getOrNull(1)?.toDoubleOrNull()) }.let {
                    if (it != null) {
                        if ((it[0] != null) && (it[1] != null)) {
                            Point.fromLngLat(it[1]!!, it[0]!!)
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                }

        return showPolygonGeofence(
            polygonPoints,
            locationPoint,
            mapView,
            polygonAnnotationManager,
            pointAnnotationManager,
            locationMarkerAnnotationManager,
            false, centerMapAndZoom, false
        )
    }


    /**
     * Generate a number of points on a circle surrounding [point].
     * The points are located by means of a radius.
     *
     * @param numberOfPoints The total amount of points to generate
     * @param radius The distance in meters from the point to draw the other points
     *
     * @return An [ArrayList] of [Point] representing all the generated points
     */
    fun circlePoints(
        point: Point,
        radius: Double,
        numberOfPoints: Int
    ): ArrayList<Point> {
        // Convert meters to kilometers, then kilometers to longitude/latitude degrees
        val kmToTheoreticalDegrees = radius / 1000
        val pointList = ArrayList<Point>()

        // 111.319 km is one degree of longitude at the equator. Scaling it by the cosine term
        // narrows a degree away from the equator, so the same distance needs more degrees of
        // longitude.
        val kmToLongitude = kmToTheoreticalDegrees /
                (111.319 * cos(TurfConversion.degreesToRadians(point.latitude())))

        // One degree of latitude is about 111.133 km. For example, a radius of 1000 m gives 1.0 /
        // 111.133, about 0.0090 degrees north and south.
        val kmToLatitude = kmToTheoreticalDegrees / 111.133

        // Points are evenly spaced; four points give steps of π/2. A count of zero or less yields
        // an empty list because the loop never runs.
        val angleIncrement = (2 * PI) / numberOfPoints

        // Calculate points around the given point
        for (i in 0 until numberOfPoints) {
            // Angle 0 is due east, since sine moves latitude and cosine moves longitude.
            val angle = i * angleIncrement

            // Calculate new latitude and longitude
            val newLatitude = kmToLatitude * sin(angle)
            val newLongitude = kmToLongitude * cos(angle)

            val newPoint = Point.fromLngLat(
                point.longitude() + newLongitude,
                point.latitude() + newLatitude
            )
            pointList.add(newPoint)
        }
        return pointList
    }

    /**
     * FillOptions for drawing the circle. After generating the points, pass the list to withPoints.
     */
    fun circleFillOptions(
        centerCoordinate: Point, radius: Double, resources: Resources,
        isDraggable: Boolean, colorRes: Int, fillOpacity: Double
    ): PolygonAnnotationOptions {
        // Uses 300 points for the fill outline, unlike the four edge handles drawn by
        // drawCirclePoints.
        val polygonCircleConstant: MutableList<Point> =
            circlePoints(centerCoordinate, radius, numberOfPoints = 300)

        return PolygonAnnotationOptions()
            .withPoints(listOf(polygonCircleConstant))
            .withFillColor(resources.getColor(colorRes, null))
            .withFillOpacity(fillOpacity)
            .withDraggable(isDraggable)
    }

    /**
     * Adjust the zoom level accordingly on the map as the radius of the circle geofence
     * or distance between map center and Location Point increases/decreases
     */
    fun zoomForRadius(radius: Double): Double {
        // The bounds about double per level (30, 60, 130, 330 m and so on) and double exactly from
        // 4600 m upward. Zero or negative radii give 18, and anything above 588800 gives 3. For
        // example, 500 m falls in (330, 630] and gives 14.
        return if (radius <= 30) {
            18.0
        } else if (radius > 30 && radius <= 60) {
            17.0
        } else if (radius > 60 && radius <= 130) {
            16.0
        } else if (radius > 130 && radius <= 330) {
            15.0
        } else if (radius > 330 && radius <= 630) {
            14.0
        } else if (radius > 630 && radius <= 1200) {
            13.0
        } else if (radius > 1200 && radius <= 2200) {
            12.0
        } else if (radius > 2200 && radius <= 4600) {
            11.0
        } else if (radius > 4600 && radius <= 9200) {
            10.0
        } else if (radius > 9200 && radius <= 18400) {
            9.0
        } else if (radius > 18400 && radius <= 36800) {
            8.0
        } else if (radius > 36800 && radius <= 73600) {
            7.0
        } else if (radius > 73600 && radius <= 147200) {
            6.0
        } else if (radius > 147200 && radius <= 294400) {
            5.0
        } else if (radius > 294400 && radius <= 588800) {
            4.0
        } else {
            3.0
        }
    }

    /**
     * Always clears the manager first, so calling with showMarker false removes any existing
     * marker. Returns null when the marker is off, the center is null, or the icon or its bitmap
     * cannot be made; return@let leaves only the drawable lambda, so nothing is created.
     */
    fun addLocationMarker(
        context: Context,
        annotationManager: PointAnnotationManager,
        showMarker: Boolean,
        centerPoint: Point?
    ): PointAnnotation? {
        annotationManager.deleteAll()
        val locationMarker = if (showMarker) {
            centerPoint?.let {
                ContextCompat.getDrawable(context, R.drawable.ic_location_point)
                    ?.let { drawable ->
                        annotationManager.create(
                            PointAnnotationOptions()
                                .withPoint(centerPoint)
                                .withIconImage(
                                    drawable.toBitmap() ?: return@let null
                                )
                                .withIconColor(context.resources.getColor(R.color.primary, context.theme))
                                .withIconAnchor(IconAnchor.CENTER)
                        )
                    }
            }
        } else {
            null
        }

        return locationMarker
    }


    /**
     * Moves the existing handles instead of recreating them, keeping the stored radius. Relies on
     * the manager holding only the four handles from drawCirclePoints, in the same order, so each
     * index keeps its compass position around the new center.
     */
    fun updateCirclePoints(
        circleGeofenceOptions: GeofenceOptions.CircleGeofenceOptions,
        innerPointAnnotationManager: PointAnnotationManager,
        newCenterPoint: Point
    ) {
        val updatedCirclePoints =
            circlePoints(newCenterPoint, circleGeofenceOptions.radius, 4)
        val innerPoints = innerPointAnnotationManager.annotations
        innerPoints.forEachIndexed { index, point ->
            point.point = updatedCirclePoints[index]
        }
        // Changes to point show on the map only after update is called.
        innerPointAnnotationManager.update(innerPoints)
    }
}
