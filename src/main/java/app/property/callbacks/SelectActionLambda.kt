/*
 * Opens the select view's popup with a new GpsSourceItemSelected handler, bound to the settings
 * fragment and built on each call.
 */
package app.property.callbacks

import com.pelrotix.halo.ui.property.PropertySettingsFragment
import com.pelrotix.halo.ui.views.RoundedSelectView

class SelectActionLambda(val selectView: RoundedSelectView, val fragment: PropertySettingsFragment) : () -> Unit {
    override fun invoke() {
        val handler = GpsSourceItemSelected(fragment)
        selectView.showPopup(handler)
    }
}
