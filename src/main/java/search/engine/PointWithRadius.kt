package search.engine

import com.mapbox.geojson.Point

/** A reverse-geocoding query: the point to resolve and how many results to ask for around it. */
data class PointWithRadius(val point: Point, val radius: Int)
