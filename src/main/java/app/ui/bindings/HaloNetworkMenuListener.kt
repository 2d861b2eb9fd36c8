/*
 * Handles toolbar clicks on the network details screen. The edit item opens the Wi-Fi password
 * screen carrying the displayed SSID, and any other item is only logged.
 */
package app.ui.bindings

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.voice.HaloVoiceNetworkDetailsFragment
import logging.Logger2 as AppLog
import androidx.navigation.fragment.NavHostFragment

class HaloNetworkMenuListener(val owner: Any?) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val halovoicenetworkdetails = owner as HaloVoiceNetworkDetailsFragment
        when (item.itemId) {
            R.id.editNetworkDetails -> {
                // The SSID is taken from the on-screen text, so the password screen receives
                // exactly what the user sees.
                val networkSSID = halovoicenetworkdetails.binding.ssidText.text
                val arguments = bundleOf(
                    "network_ssid" to networkSSID
                )
                val action =
                    com.pelrotix.halo.R.id.action_haloNetworkDetailsFragment_to_HaloEnterWifiPasswordFragment
                NavHostFragment.findNavController(halovoicenetworkdetails).navigate(action, arguments, null)
            }
            else -> {
                AppLog.log("Unknown item: $item")
            }
        }

        // True is returned for unknown items too, so every click counts as handled.
        return true
    }
}
