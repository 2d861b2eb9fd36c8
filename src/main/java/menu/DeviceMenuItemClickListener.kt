/*
 * Sends the door sensor page's toolbar items to the fragment's own actions and returns true for
 * each id it handles, which marks the click as consumed. Any other id returns false and is left
 * unhandled here.
 */
package menu

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.dorteto.DorteToFragment

/** The door sensor page's toolbar menu: refresh, rename, resources and remove. */
class DeviceMenuItemClickListener(private val fragment: DorteToFragment) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean = when (item.itemId) {
        R.id.refresh_data -> {
            fragment.refreshStatus()
            true
        }
        R.id.device_name -> {
            fragment.showChangeNicknameDialog()
            true
        }
        R.id.resources -> {
            fragment.navigateToResources()
            true
        }
        R.id.remove_device -> {
            fragment.showRemoveDeviceDialog()
            true
        }
        else -> false
    }
}
