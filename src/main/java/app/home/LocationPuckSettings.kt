/*
 * A function object that sets up a Mapbox location component to draw its indicator as a
 * two-dimensional puck.
 */
package app.home

import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings

object LocationPuckSettings : (LocationComponentSettings) -> Unit {

    //---------------------------------------------------------------------------------------------
    //  Sets location puck settings.
    //---------------------------------------------------------------------------------------------
    override fun invoke(
        p1: LocationComponentSettings
    ) {
        // The puck is built with its default constructor arguments, replacing any puck set
        // earlier.
        p1.locationPuck = LocationPuck2D()
    }
}
