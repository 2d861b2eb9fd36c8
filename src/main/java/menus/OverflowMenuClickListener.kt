package menus

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectSSIDDetailsFragment
import androidx.navigation.fragment.NavHostFragment

/**
 * Overflow menu of the screen that [kind] names (2: the ConnecT's SSID details): "return to
 * dashboard" goes back to the home screen; other items are left to the toolbar.
 */
class OverflowMenuClickListener(private val fragment: Fragment, private val kind: Int) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean = when (kind) {
        2 -> item.itemId == R.id.returnToDashboard &&
            NavHostFragment.findNavController(fragment as ConnectSSIDDetailsFragment).popBackStack(R.id.homeFragment, false)
        else -> false
    }
}
