/*
 * Handles toolbar menu clicks on the channels screen; the return-to-dashboard item clears the
 * results and pops the back stack down to the home destination.
 */
package valbeno

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.utilities.valbeno.ChannelsFragment

class ChannelsMenuListener(private val fragment: ChannelsFragment) :
    Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.returnToDashboard -> {
                fragment.viewModel.clearResults()
                // Passing false keeps homeFragment itself on the stack, so it becomes the visible
                // destination.
                fragment.navigator.popBackStack(R.id.homeFragment, false)
                return false
            }
            else -> {
                return true
            }
        }
    }
}
