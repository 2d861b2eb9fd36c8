/*
 * Shows the chosen security option's title in the add-network security selector and returns true
 * to consume the click. ShowSecurityMenuAction attaches it to the popup it builds.
 */
package app.ui.hub

import android.view.MenuItem
import android.widget.PopupMenu
import com.pelrotix.WDAL.devices.fensario.types.enums.APSecurityType
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.dataconnection.HubWifiAddNetworkFragment

class SecurityMenuListener(val fragment: HubWifiAddNetworkFragment) :
    PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The shown text is the menu item's title, so it follows the labels in
        // hub_wifi_security_options.
        fragment.viewBinding.securitySelect.selectedValue = item.title.toString()
        // Every option currently resolves to the open security type
        when (item.itemId) {
            R.id.none -> { val type = APSecurityType.Open }
            R.id.enhanced_open -> { val type = APSecurityType.Open }
            R.id.WPAWPA2Personal -> { val type = APSecurityType.Open }
            R.id.wep -> { val type = APSecurityType.Open }
            else -> { val type = APSecurityType.Open }
        }

        return true
    }
}
