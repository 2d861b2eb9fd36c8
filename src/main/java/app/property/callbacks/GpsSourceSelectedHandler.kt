/*
 * Updates the hub source selector when a GPS source is chosen, and sets whether the selector can
 * be used from the network state read at call time.
 */
package app.property.callbacks

import com.pelrotix.halo.ui.property.PropertySettingsFragment
import app.model3.Registration

class GpsSourceSelectedHandler(val fragment: PropertySettingsFragment) : (Registration?) -> Unit {
    override fun invoke(source: Registration?) {
        fragment.networkStatusListener.networkAvailableFlow.value.let { connected ->
            fragment.binding.rsvHubSource.let {
                if (source != null) {
                    // The "NONE_GPS_SOURCE" placeholder shows its nickname, and real sources show
                    // their identifier.
                    it.selectedValue = if (source.identifier == "NONE_GPS_SOURCE") source.nickname else source.identifier
                }
                // Runs even for a null source. The selector is enabled only with more than one
                // value and a connection, so a single option or no network leaves it disabled.
                it.isEnabled = it.selectValues.size > 1 && connected
            }
        }
    }
}
