/*
 * Handles a pick from the hidden-network popup menu by copying the chosen item's title into the
 * hiddenNetworkSelect field and consuming the click.
 */
package app.fensario.callbacks

import android.view.MenuItem
import android.widget.PopupMenu
import com.pelrotix.halo.ui.fensario.TravAddNetworkFragment

class AddNetworkMenuListener(private val fragment: TravAddNetworkFragment) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        fragment.binding.hiddenNetworkSelect.setSelectedValue(menuItem.title.toString())
        return true
    }
}
