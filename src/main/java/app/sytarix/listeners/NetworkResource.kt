package app.sytarix.listeners

import app.util2.Resource
import com.mapbox.api.directions.v5.models.DirectionsRoute

/** The routes of one travel profile as the directions request delivers them. */
typealias NetworkResource = Resource<List<DirectionsRoute>>
