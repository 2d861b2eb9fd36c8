/*
 * Handles toolbar menu clicks on the provider screen: the dashboard item returns to the home
 * destination, and any other item is logged as unknown.
 */
package syleno

import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoSelectProviderFragment
import logging.Logger2
import app.ui.listeners.ItemText

class ToolbarMenuListener(
    private val fragment: SyleNoSelectProviderFragment
) : Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val host = fragment

        if (item.itemId == R.id.returnToDashboard) {
            // Passing false keeps homeFragment itself and pops only the destinations above it.
            host.navigationController.popBackStack(R.id.homeFragment, false)
        } else {
            val logger = Logger2
            val sb = StringBuilder("Unknown item: ")
            logger.warning(ItemText.describe(item, sb))
        }

        // Returns true for every item, so each click counts as handled.
        return true
    }
}
