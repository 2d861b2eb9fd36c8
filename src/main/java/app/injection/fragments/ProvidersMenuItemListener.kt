/*
 * Toolbar menu handler: the return-to-dashboard item clears satellite results and pops back to the
 * home fragment, keeping home itself on the stack because inclusive is false.
 */
package app.injection.fragments

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.utilities.dormebex.ProvidersFragment

class ProvidersMenuItemListener(val fragment: ProvidersFragment) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.returnToDashboard) {
            fragment.satelliteViewModel.clearResults()
            fragment.navController.popBackStack(R.id.homeFragment, false)
            return false
        }
        return true
    }
}
