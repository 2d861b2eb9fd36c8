package listeners

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectCellularSettingsFragment

/**
 * Toolbar menu of the screen that [kind] names (1: the ConnecT's cellular settings): "return to
 * dashboard" goes back to the home screen; other items are left to the toolbar.
 */
class BatteryRemovedAction(private val fragment: Fragment, private val kind: Int) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean = when (kind) {
        1 -> item.itemId == R.id.returnToDashboard &&
            (fragment as ConnectCellularSettingsFragment).lazyHelper.value.popBackStack(R.id.homeFragment, false)
        else -> false
    }
}
