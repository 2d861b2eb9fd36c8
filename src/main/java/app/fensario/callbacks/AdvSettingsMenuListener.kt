/*
 * Handles a pick from the search-type popup menu by showing the chosen item's title in the
 * rsvSearchType selector and consuming the click.
 */
package app.fensario.callbacks

import android.view.MenuItem
import android.widget.PopupMenu
import com.pelrotix.halo.ui.fensario.FensarioAdvSettingsFragment

class AdvSettingsMenuListener(private val fragment: FensarioAdvSettingsFragment) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        fragment.viewBinding.rsvSearchType.setSelectedValue(menuItem.title.toString())
        return true
    }
}
