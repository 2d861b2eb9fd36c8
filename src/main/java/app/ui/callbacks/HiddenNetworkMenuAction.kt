/*
 * Opens the hidden-network popup menu anchored to the hidden-network selector, with
 * NetworkNameMenuListener handling picks. The listener is set and the menu inflated before show().
 */
package app.ui.callbacks

import android.widget.PopupMenu
import app.ui.binding.NetworkAddBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectAddNetworkFragment

class HiddenNetworkMenuAction(
    private val fragment: ConnectAddNetworkFragment,
    private val binding: NetworkAddBinding,
) : () -> Unit {
    override fun invoke() {
        val selectView = binding.hiddenNetworkSelect
        // requireContext throws if the fragment is not attached.
        val popupMenu = PopupMenu(fragment.requireContext(), selectView)
        val menuInflater = popupMenu.menuInflater
        popupMenu.setOnMenuItemClickListener(NetworkNameMenuListener(fragment))
        menuInflater.inflate(R.menu.hub_wifi_hidden_network, popupMenu.menu)
        popupMenu.show()
    }
}
