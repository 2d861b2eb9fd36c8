/*
 * Handles the network-details toolbar menu. The edit item opens password entry and passes the
 * shown SSID under network_ssid. Every item, known or not, is reported as consumed.
 */
package app.ui.hub

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.dataconnection.HubNetworkDetailsFragment
import logging.Logger2

class NetworkDetailsMenuListener(val target: Any) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val target = target as HubNetworkDetailsFragment

        return when (item.itemId) {
            R.id.editNetworkDetails -> {
                target.navController.navigate(
                        R.id.action_hubNetworkDetailsFragment_to_HubEnterWifiPasswordFragment,
                        bundleOf("network_ssid" to target.binding.ssidText.text),
                        null
                )
                true
            }
            else -> {
                // Unknown items are only logged, and returning true still consumes them.
                Logger2.e("Unknown item: $item")
                true
            }
        }
    }
}
