package app.lock

import android.view.MenuInflater
import android.widget.PopupMenu
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.lock.LockHomeFragment

/**
 * Shows the power mode selection menu anchored to the power mode selector.
 * Only shows the menu while isRefreshing is set.
 */
class ShowPowerModeMenuAction(private val fragment: LockHomeFragment) : () -> Unit {
    override fun invoke() {
        // Nothing is shown while isRefreshing is false, which is when ShimmerStartTask shows
        // placeholders.
        if (fragment.isRefreshing) {
            val popupMenu = PopupMenu(fragment.requireContext(), fragment.binding.rsvPowerMode)
            val inflater: MenuInflater = popupMenu.menuInflater

            // Each chosen item opens its confirmation dialog through PowerModeMenuListener.
            popupMenu.setOnMenuItemClickListener(PowerModeMenuListener(fragment))

            inflater.inflate(R.menu.lock_power_modes, popupMenu.menu)

            popupMenu.show()
        }
    }
}
