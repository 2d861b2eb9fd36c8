/*
 * Maps each of the three power mode menu entries to its PowerMode and label, then opens the
 * fragment's confirmation dialog for that choice.
 */
package app.lock

import android.view.MenuItem
import android.widget.PopupMenu
import com.pelrotix.WDAL.devices.lock.enums.PowerMode
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.lock.LockHomeFragment

class PowerModeMenuListener(private val fragment: LockHomeFragment) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.normalMode -> LockHomeFragment.showPowerModeDialog(fragment, PowerMode.Normal, "Normal Mode")
            R.id.lowPower -> LockHomeFragment.showPowerModeDialog(fragment, PowerMode.LowPower, "Low Power Mode")
            R.id.storageMode -> LockHomeFragment.showPowerModeDialog(fragment, PowerMode.Storage, "Storage Mode")
        }
        // Returning true marks every click as handled, including an unknown item id, which does
        // nothing.
        return true
    }
}
