package app.ui.actions2

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.sb.SingleBankPanelFragment

/**
 * The single-bank panel's toolbar menu: resources and help opens the model's resources, remove
 * device asks to confirm the removal; the developer items are taken without action. Kind 1 is the
 * device-search screens' menu, whose one item returns to the dashboard.
 */
class SingleBankPanelMenuHandler(
    private val target: Fragment,
    private val kind: Int
) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (kind == 1) {
            if (item.itemId != R.id.returnToDashboard) return false
            // Inclusive is false, so the dashboard stays on the stack.
            target.findNavController().popBackStack(R.id.homeFragment, false)
            return true
        }
        val fragment = target as SingleBankPanelFragment
        when (item.itemId) {
            R.id.refresh_data, R.id.device_name, R.id.location,
            R.id.scenes, R.id.group_with_other -> return true
            R.id.resoures_help -> fragment.findNavController().navigate(
                R.id.resourcesFragment,
                bundleOf("model_number" to fragment.deviceModelNumber)
            )
            R.id.remove_device -> fragment.showRemovalConfirmation()
            else -> return false
        }
        return true
    }
}
