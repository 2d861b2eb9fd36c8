package app.ui.listeners

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectWifiFragment
import com.pelrotix.halo.ui.utilities.finders.FinderFragment
import logging.Logger2 as Logger
import androidx.navigation.fragment.NavHostFragment

/**
 * typeId 2 treats view as a ConnectWifiFragment, and any other value treats it as a
 * FinderFragment.
 */
class ConnectMenuCallback(val view: Any, val typeId: Int) :
    Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(p0: MenuItem): Boolean {
        when (typeId) {
            2 -> {
                val connectWifiFragment = view as ConnectWifiFragment
                if (p0.itemId == R.id.returnToDashboard) {
                    NavHostFragment.findNavController(connectWifiFragment).navigate(R.id.action_connectWifiFragment_to_homeFragment, null, null)
                } else {
                    Logger.tree.d(ItemText.describe(p0, StringBuilder("Unknown item: ")))
                }
                return true
            }

            else -> {
                val finderFragment = view as FinderFragment
                when (p0.itemId) {
                    R.id.returnToDashboard -> {
                        NavHostFragment.findNavController(finderFragment).popBackStack(R.id.homeFragment, false)
                        // Like the other branches, navigating home here returns true, so the
                        // click is reported as consumed. Other items return true.
                        return true
                    }

                    else -> {
                        return true
                    }
                }
            }
        }
    }
}
