/*
 * Settings block for the Mapbox location component that switches it on by setting enabled to true.
 */
package app.sytarix.listeners

import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings

object EnableLocationSettings : (LocationComponentSettings) -> Unit {
    override fun invoke(settings: LocationComponentSettings) {
        settings.enabled = true
    }
}
