/*
 * Dispatches the controller screen's toolbar menu items. Help opens the resources screen for this
 * device's model, remove shows the remove-device dialog, and several items are consumed without
 * any action.
 */
package app.ixberel

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.db.DualBankControllerFragment

class ControllerMenuListener(
    val controllerFragment: DualBankControllerFragment
) : Toolbar.OnMenuItemClickListener {

    /**
     * Returning true marks an item as handled. Unknown ids return false so the click can be
     * handled elsewhere.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val controller = controllerFragment
        when (item.itemId) {
            R.id.refresh_data,
            R.id.device_name,
            R.id.location,
            R.id.scenes,
            R.id.group_with_other -> return true

            R.id.resoures_help -> {
                // The resources screen reads the model number under the model_number key.
                val bundle = bundleOf(
                    Pair("model_number", controller.deviceModelNumber)
                )
                controller.navController.navigate(
                    R.id.resourcesFragment,
                    bundle, null
                )
            }

            R.id.remove_device -> controller.showRemoveDeviceDialog()

            else -> return false
        }
        return true
    }
}
