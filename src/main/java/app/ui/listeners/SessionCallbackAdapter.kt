/*
 * Toolbar listener for the data plan details screen. returnToDashboard pops back to home and keeps
 * home on the stack, other items are logged, and every click returns true.
 */
package app.ui.listeners

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.settings.weldebex.DataPlanDetailsFragment
import logging.Logger2 as Logger

class SessionCallbackAdapter(val target: Any) : Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = target as DataPlanDetailsFragment
        if (item.itemId == R.id.returnToDashboard) {
            fragment.navController.popBackStack(R.id.homeFragment, false)
        } else {
            Logger.tree.d(ItemText.describe(item, StringBuilder("Unknown item: ")))
        }
        return true
    }
}
