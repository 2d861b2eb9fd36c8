package app.ui.actions2

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.sb.SingleBankControllerFragment

/**
 * The single-bank controller's toolbar menu: resources and help opens the model's resources,
 * remove device asks to confirm the removal; the developer items are taken without action.
 */
class FragmentMenuItemHandler(
    private val fragment: SingleBankControllerFragment,
    private val kind: Int
) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.refresh_data, R.id.device_name, R.id.location,
            R.id.scenes, R.id.group_with_other -> return true
            R.id.resoures_help -> fragment.navController.navigate(
                R.id.resourcesFragment,
                bundleOf("model_number" to fragment.deviceModelNumber)
            )
            R.id.remove_device -> fragment.showRemovalConfirm()
            else -> return false
        }
        return true
    }
}
