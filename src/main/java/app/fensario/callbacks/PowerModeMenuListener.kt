/*
 * Maps each of the four power mode menu items to an IDUPowerMode and a display name, and passes
 * both to the home fragment.
 */
package app.fensario.callbacks

import android.view.MenuItem
import android.widget.PopupMenu
import com.pelrotix.WDAL.devices.fensario.types.enums.IDUPowerMode
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment

class PowerModeMenuListener(
    private val homeFragment: FensarioHomeFragment,
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.normalMode -> {
                homeFragment.setPowerMode(IDUPowerMode.Normal, "Normal Mode")
            }

            R.id.travelMode -> {
                homeFragment.setPowerMode(IDUPowerMode.Travel, "Travel Mode")
            }

            R.id.serviceMode -> {
                homeFragment.setPowerMode(IDUPowerMode.Service, "Service Mode")
            }

            R.id.lowPower -> {
                homeFragment.setPowerMode(IDUPowerMode.LowPower, "Low Power Mode")
            }
        }

        // True is returned for every item, including ids that match no branch, so the click always
        // counts as consumed.
        return true
    }
}
