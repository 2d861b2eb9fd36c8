package app.map.arrow

import com.mapbox.geojson.Point

/** One route arrow: the points of its shaft, the last two giving the head's bearing. */
class Arrow(val points: List<Point>)
