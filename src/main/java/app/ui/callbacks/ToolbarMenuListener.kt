/*
 * Handles toolbar menu clicks for ConnectAPNFragment (kind 0) or HubDeviceFragment (any other
 * kind), casting target to match. For the APN fragment only addItem acts: nothing happens while a
 * change is in progress, a dialog explains when custom entries are not allowed, and otherwise the
 * new-APN screen opens. Any other item is logged. For the hub device, several items are accepted
 * without action, help and removal have their own steps, and unknown items return false.
 */
package app.ui.callbacks

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.ui.listeners.ItemText
import androidx.core.os.bundleOf
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectAPNFragment
import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment
import logging.Logger2
import app.util2.showConfirmDialog

/**
 * Shared OnMenuItemClickListener adapting menu item clicks to actions in ConnectAPN or HubDevice contexts.
 */
class ToolbarMenuListener(
    val target: Any,
    val kind: Int
) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            0 -> {
                val f = target as ConnectAPNFragment
                val itemId = item.itemId
                if (itemId == R.id.addItem) {
                    if (!f.changeInProgress) {
                        if (!f.customAllowed) {
                            val title = f.getString(R.string.change_apn)
                            val message = f.getString(R.string.no_custom_apn)
                            val posText = f.getString(R.string.dialog_ok)
                            f.showConfirmDialog(
                                title, message, posText,
                                DialogClickForwarderThird,
                                isCancelable = true
                            )
                        } else {
                            f.navController.value.navigate(
                                R.id.action_connectAPNFragment_to_connectNewAPNFragment,
                                null, null
                            )
                        }
                    }
                } else {
                    Logger2.log(ItemText.describe(item, StringBuilder("Unknown item: ")))
                }
                // Returning true for every item in this branch, including unknown ones, marks the
                // click as consumed.
                return true
            }
            else -> {
                val f = target as HubDeviceFragment
                when (item.itemId) {
                    // These items count as handled, since the method returns true, but trigger
                    // nothing here.
                    R.id.refresh_data,
                    R.id.device_name,
                    R.id.location,
                    R.id.scenes,
                    R.id.group_with_other -> {}
                    R.id.resoures_help -> {
                        // The help screen receives the device's model number under the key
                        // "model_number".
                        val args = bundleOf(
                            "model_number" to f.modelNumber
                        )
                        f.navController.navigate(
                            R.id.resourcesFragment,
                            args, null
                        )
                    }
                    R.id.remove_device -> {
                        f.showDeviceRemovalConfirm()
                    }
                    else -> return false
                }
                return true
            }
        }
    }
}
