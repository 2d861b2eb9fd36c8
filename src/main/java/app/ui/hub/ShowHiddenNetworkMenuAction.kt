/*
 * A no-argument function object that anchors a new popup on the hidden-network selector on each
 * call, fills it from hub_wifi_hidden_network and shows it; HiddenNetworkMenuListener writes the
 * choice back.
 */
package app.ui.hub

import android.view.MenuInflater
import android.widget.PopupMenu
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.dataconnection.HubWifiAddNetworkFragment
import app.ui.binding.AddNetworkBinding

class ShowHiddenNetworkMenuAction(
    val fragment: HubWifiAddNetworkFragment,
    val binding: AddNetworkBinding
) : () -> Unit {
    override fun invoke() {
        // requireContext throws IllegalStateException if the fragment is not attached.
        PopupMenu(fragment.requireContext(), binding.hiddenNetworkSelect).apply {
            val inflater: MenuInflater = menuInflater
            setOnMenuItemClickListener(HiddenNetworkMenuListener(fragment))
            inflater.inflate(R.menu.hub_wifi_hidden_network, menu)
            show()
        }
    }
}
