/*
 * Function object that turns on a Mapbox location component. The companion holds one shared
 * instance, since the function keeps no state.
 */
package geofence.ui

import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings

class EnableLocationSettings : (LocationComponentSettings) -> Unit {
    override fun invoke(locationComponentSettings: LocationComponentSettings) {
        locationComponentSettings.enabled = true
    }

    companion object {
        val enableLocation = EnableLocationSettings()
    }
}
