package features

import com.mapbox.geojson.Feature
import com.mapbox.turf.TurfMeasurement

/**
 * The centre of a geofence's shape (the middle of its bounding box) as a point feature.
 */
fun Feature.asGeofenceFeature(): Feature = TurfMeasurement.center(this)
