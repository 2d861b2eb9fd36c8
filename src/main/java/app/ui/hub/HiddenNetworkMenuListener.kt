/*
 * Copies the chosen popup item's title into the hidden-network selector and returns true, so the
 * menu treats the click as consumed.
 */
package app.ui.hub

import android.view.MenuItem
import android.widget.PopupMenu
import com.pelrotix.halo.ui.device.dataconnection.HubWifiAddNetworkFragment

class HiddenNetworkMenuListener(val fragment: HubWifiAddNetworkFragment) :
    PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        fragment.viewBinding.hiddenNetworkSelect.selectedValue = item.title.toString()
        return true
    }
}
