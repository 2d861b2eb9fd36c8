/*
 * Copies a tapped popup item's title into the add-network screen's hidden-network selector and
 * returns true to mark the click handled.
 */
package app.voice.callbacks

import android.view.MenuItem
import android.widget.PopupMenu
import com.pelrotix.halo.ui.voice.HaloVoiceAddNetworkFragment

class PopupSelectListener(private val fragment: HaloVoiceAddNetworkFragment) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        fragment.viewBinding.hiddenNetworkSelect.setSelectedValue(menuItem.title.toString())
        return true
    }
}
