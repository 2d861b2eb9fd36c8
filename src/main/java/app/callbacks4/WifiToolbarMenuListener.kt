/*
 * Toolbar menu handler for the wifi screen. The return-to-dashboard item navigates to the home
 * fragment, and any other item is logged as unknown.
 */
package app.callbacks4

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.ui.listeners.ItemText
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.wfr.WFRWifiFragment
import logging.Logger2
import androidx.navigation.fragment.NavHostFragment

class WifiToolbarMenuListener(private val fragment: WFRWifiFragment) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.returnToDashboard) {
            NavHostFragment.findNavController(fragment).navigate(R.id.action_wfrWifiFragment_to_homeFragment, null, null)
        } else {
            Logger2.log(ItemText.describe(item, StringBuilder("Unknown item: ")))
        }
        // Always reports the click as handled, even for unknown items.
        return true
    }
}
