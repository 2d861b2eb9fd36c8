/*
 * Toggles the power mode popup on the home screen. Nothing happens unless powerModeEnabled is set.
 * An open menu is closed through closePowerModeMenu. Otherwise a new popup is anchored to
 * rsvPowerMode, filled from fensario_power_modes and routed to PowerModeMenuListener.
 */
package app.fensario.callbacks

import android.view.MenuInflater
import android.widget.PopupMenu
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment

class HomePowerModeMenuLambda(private val fragment: FensarioHomeFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.powerModeEnabled) {
            if (fragment.powerModeOpen) {
                fragment.closePowerModeMenu()
            } else {
                val anchor = fragment.binding.rsvPowerMode

                val popup = PopupMenu(fragment.requireContext(), anchor)
                val inflater: MenuInflater = popup.menuInflater

                // The listener is attached before show(), so item taps are handled from the first
                // display.
                popup.setOnMenuItemClickListener(PowerModeMenuListener(fragment))

                inflater.inflate(R.menu.fensario_power_modes, popup.menu)

                popup.show()
            }
        }
    }
}
