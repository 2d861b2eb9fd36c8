/*
 * Click action that opens the select view's popup, creating a fresh change listener for the alert
 * fragment on each click.
 */
package app.settings.callbacks

import com.pelrotix.halo.ui.settings.DeviceAlertSettingsFragment
import com.pelrotix.halo.ui.views.RoundedSelectView

class DeviceAlertSelectListener2(
    private val view: RoundedSelectView,
    private val fragment: DeviceAlertSettingsFragment
) :() -> Unit{

    override fun invoke() {
        val listener = DeviceAlertChangeListener(fragment)
        view.showPopup(listener)
    }
}
