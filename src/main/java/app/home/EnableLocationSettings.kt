/*
 * A function object that turns on a Mapbox location component when passed as its settings block.
 */
package app.home

import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings

object EnableLocationSettings : (LocationComponentSettings) -> Unit {

    //---------------------------------------------------------------------------------------------
    //  Enables the location component.
    //---------------------------------------------------------------------------------------------
    override fun invoke(
        p1: LocationComponentSettings
    ) {
        // Only the enabled flag is set; every other setting keeps its current value.
        p1.enabled = true
    }
}
