package routing

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.ui.listeners.ItemText
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoSuccessFragment
import logging.Logger2

/**
 * Toolbar menu of the cell-data plan purchase's success screen ([kind] 1, SyleNoSuccessFragment):
 * the dashboard item pops back to home, as on the provider screen; any other item is logged.
 * Every item counts as handled.
 */
class ToolbarMenuListener(private val target: Any, private val kind: Int) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = target as SyleNoSuccessFragment
        if (item.itemId == R.id.returnToDashboard) {
            fragment.navHelper.popBackStack(R.id.homeFragment, false)
        } else {
            Logger2.warning(ItemText.describe(item, StringBuilder("Unknown item (kind $kind): ")))
        }
        return true
    }
}
