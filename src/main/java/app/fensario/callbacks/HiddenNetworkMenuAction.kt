/*
 * Opens a popup anchored to the hidden network selector, filled from hub_wifi_hidden_network.
 * Picks are sent to AddNetworkMenuListener for the add-network fragment.
 */
package app.fensario.callbacks

import android.widget.PopupMenu
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.TravAddNetworkFragment
import app.ui.binding.NetworkAddBinding

class HiddenNetworkMenuAction(
    private val fragment: TravAddNetworkFragment,
    private val binding: NetworkAddBinding
) :
    () -> Unit {
    override fun invoke() {
        PopupMenu(fragment.requireContext(), binding.hiddenNetworkSelect).apply {
            val inflater = menuInflater
            setOnMenuItemClickListener(AddNetworkMenuListener(fragment))
            inflater.inflate(R.menu.hub_wifi_hidden_network, menu)
            show()
        }
    }
}
