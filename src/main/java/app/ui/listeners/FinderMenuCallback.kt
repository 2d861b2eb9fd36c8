/*
 * Serves two screens through one view. Menu clicks cast it to SyleNoSelectPlanFragment, and
 * activity results cast it to FinderFragment.
 */
package app.ui.listeners

import android.view.MenuItem
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoSelectPlanFragment
import com.pelrotix.halo.ui.utilities.finders.FinderFragment
import logging.Logger2 as Logger

class FinderMenuCallback(val view: Any) : Toolbar.OnMenuItemClickListener, ActivityResultCallback<Any?> {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.returnToDashboard -> {
                var fragmentLazy = view as SyleNoSelectPlanFragment
                // Pops back to homeFragment, and false keeps the home destination itself on the
                // stack.
                fragmentLazy.lazyFragmentHelper.value.popBackStack(R.id.homeFragment, false)
            }

            else -> {
                Logger.tree.d(ItemText.describe(item, StringBuilder("Unknown item: ")))
                return true
            }
        }
        // Every menu item returns true, so clicks are always consumed.
        return true
    }

    override fun onActivityResult(result: Any?) {
        val finderFragment = view as FinderFragment
        // Only an explicit true continues, while null or false leaves the search idle. The
        // location fetch is requested before the search starts.
        if ((result as Boolean?) == true) {
            finderFragment.finderViewModel.location.fetch()
            finderFragment.startSearchClicked()
        }
    }
}
