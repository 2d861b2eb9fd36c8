/*
 * Shows the lock's reported power mode. It reveals the settings section, selects the mode by its
 * enum constant name and closes any open power mode dialog. Null input changes nothing.
 */
package app.lock

import android.view.View
import com.pelrotix.WDAL.devices.lock.enums.PowerMode
import com.pelrotix.halo.ui.lock.LockHomeFragment

internal class PowerModeHandler(val fragment: LockHomeFragment) : (PowerMode?) -> Unit {
    override fun invoke(powerMode: PowerMode?) {
        if (powerMode != null) {
            fragment.binding.run {
                gpsReport.rootLayout.visibility = View.VISIBLE
                rsvPowerMode.visibility = View.VISIBLE
                LockHomeFragment.hideShimmer(shimmerSettings)
                // Selection matches on the constant's name.
                rsvPowerMode.selectedValue = powerMode.name
            }
            // The lock's report of its mode ends a change: "Changing power mode…" closes.
            fragment.powerModeDialog?.dismiss()
        }
    }
}
