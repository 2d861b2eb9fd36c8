/*
 * Copies the selected popup title into the hidden-network selector and returns true to consume the
 * click.
 */
package app.ui.callbacks

import android.view.MenuItem
import android.widget.PopupMenu
import com.pelrotix.halo.ui.connect.ConnectAddNetworkFragment

internal class NetworkNameMenuListener(private val fragment: ConnectAddNetworkFragment) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        fragment.binding.hiddenNetworkSelect.setSelectedValue(item.title.toString())
        return true
    }
}
