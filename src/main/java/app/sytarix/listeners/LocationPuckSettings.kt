/*
 * Settings block that gives the Mapbox location component a new default LocationPuck2D, replacing
 * any puck set before.
 */
package app.sytarix.listeners

import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings

object LocationPuckSettings : (LocationComponentSettings) -> Unit {

    override fun invoke(settings: LocationComponentSettings) {
        settings.locationPuck = LocationPuck2D()
    }
}
