/*
 * Handles toolbar item clicks on the SSID details screen: the returnToDashboard item navigates to
 * the home fragment, and any other item is only logged.
 */
package app.callbacks4

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.wfr.WFRSSIDDetailsFragment
import logging.Logger2

class SsidDetailsMenuListener(private val target: WFRSSIDDetailsFragment) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item!!.itemId == R.id.returnToDashboard) {
            val navigation =  target.findNavController()
            navigation.navigate(R.id.action_wfrSSIDDetailsFragment_to_homeFragment, null, null)
        } else {
            Logger2.instance.log("Unknown item: $item")
        }
        // Every click is reported as consumed, unknown items included.
        return true
    }
}
