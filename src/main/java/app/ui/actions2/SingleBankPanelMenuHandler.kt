package app.ui.actions2

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.sb.SingleBankPanelFragment

/**
 * A toolbar menu; [kind] tells the screen. Kind 0, the single-bank panel: resources and help
 * opens the model's resources, remove device asks to confirm the removal, the developer items are
 * taken without action. Any other kind (the manufacturer's device list of the add-device search):
 * return to dashboard goes back to the home screen.
 */
class SingleBankPanelMenuHandler(
    private val fragment: Fragment,
    private val kind: Int
) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (kind != 0) {
            if (item.itemId != R.id.returnToDashboard) return false
            fragment.findNavController().popBackStack(R.id.homeFragment, false)
            return true
        }
        val panel = fragment as SingleBankPanelFragment
        when (item.itemId) {
            R.id.refresh_data, R.id.device_name, R.id.location,
            R.id.scenes, R.id.group_with_other -> return true
            R.id.resoures_help -> panel.findNavController().navigate(
                R.id.resourcesFragment,
                bundleOf("model_number" to panel.deviceModelNumber)
            )
            R.id.remove_device -> panel.showRemovalConfirmation()
            else -> return false
        }
        return true
    }
}
