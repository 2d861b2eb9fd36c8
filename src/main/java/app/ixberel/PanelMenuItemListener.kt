/*
 * Routes toolbar menu clicks on the panel screen. The help item navigates to the resources
 * destination with the model number, remove starts device removal, and unknown ids return false.
 */
package app.ixberel

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.db.DualBankPanelFragment
class PanelMenuItemListener(
    private val fragment: DualBankPanelFragment
) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean = when (item.itemId) {
        // These ids report the click as handled but do nothing here.
        R.id.refresh_data, R.id.device_name, R.id.location,
        R.id.scenes, R.id.group_with_other -> true
        R.id.resoures_help -> {
            // Passes the fragment's modelNumber under the "model_number" key.
            val b = androidx.core.os.bundleOf(Pair("model_number", fragment.modelNumber))
            fragment.bindingLazy.value.navigate(R.id.resourcesFragment, b, null)
            true
        }
        R.id.remove_device -> {
            fragment.removeDevice()
            true
        }
        else -> false
    }
}
