/*
 * Handles clicks on the tank screen's toolbar menu by checking the fragment's current network
 * availability first and only then dispatching on the item id.
 */
package app.tank2

import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.tanks.TankFragment
import app.util2.FragmentDialogs

/**
 * Handles tank toolbar menu clicks; the actions need a network connection.
 */
class TankMenuItemListener(private val fragment: TankFragment) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The flow's current value is read once per click, so a connection that returns later
        // needs another click.
        val network = fragment.scopeHolder.networkAvailableFlow.value
        return if (!network) {
            FragmentDialogs.showFormattedToast(
                fragment = fragment,
                resourceId = R.string.not_available_without_internet, formatArgs = emptyArray(),
                duration = Toast.LENGTH_LONG
            )
            // Returning true marks the click as handled, so while offline a tap on any item,
            // unknown ids included, is consumed after the toast.
            true
        } else {
            when (item.itemId) {
                R.id.refresh_data -> {
                    FragmentDialogs.showToast(Toast.LENGTH_LONG, fragment, "Refresh clicked")
                    true
                }
                R.id.device_name -> {
                    FragmentDialogs.showToast(Toast.LENGTH_LONG, fragment, "Device name clicked")
                    true
                }
                R.id.location -> {
                    FragmentDialogs.showToast(Toast.LENGTH_LONG, fragment, "Location selected")
                    true
                }
                R.id.scenes -> {
                    FragmentDialogs.showToast(Toast.LENGTH_LONG, fragment, "Scenes selected")
                    true
                }
                R.id.group_with_other -> {
                    FragmentDialogs.showToast(Toast.LENGTH_LONG, fragment, "Group with other devices selected")
                    true
                }
                // This item is consumed without any visible action.
                R.id.resoures_help -> {
                    true
                }
                R.id.remove_device -> {
                    // Only the remove item calls back into the fragment; the other handled items
                    // show a toast or do nothing.
                    fragment.onRemoveDeviceButtonClick()
                    true
                }
                else -> false
            }
        }
    }
}
