/*
 * Binds an observed registration to the GPS source picker on the property settings screen, setting
 * its selection and its enabled state.
 */
package app.property.callbacks

import app.model3.Registration
import com.pelrotix.halo.ui.property.PropertySettingsFragment

class GpsSourceSelectBinder(val fragment: PropertySettingsFragment) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        data as Registration?
        val networkAvailable = fragment.networkStatusListener.networkAvailableFlow.value
        with(fragment.binding.rsvGpsSource) {
            // Null data leaves the selection as it was, but the enabled state below is still
            // recomputed.
            data?.let { sensor ->
                selectedValue = (
                    if (sensor.identifier == "NONE_GPS_SOURCE") {
                        sensor.nickname
                    } else {
                        sensor.identifier
                    }
                )
            }
            // The picker is enabled only with at least two choices and network available.
            isEnabled = selectValues.size > 1 && networkAvailable
        }
    }
}
