/*
 * Opens a popup menu anchored to the hidden-network selector. It inflates the hidden-network menu
 * and sends item clicks to an EncryptionMenuListener built for the add-network fragment.
 */
package app.callbacks4

import android.widget.PopupMenu
import app.ui.binding.NetworkAddBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.wfr.WFRAddNetworkFragment

class HiddenNetworkMenuAction(private val fragment: WFRAddNetworkFragment, private val binding: NetworkAddBinding) : () -> Unit {
    override fun invoke() {
        PopupMenu(fragment.requireContext(), binding.hiddenNetworkSelect).apply {
            val inflater = menuInflater
            setOnMenuItemClickListener(EncryptionMenuListener(fragment))
            inflater.inflate(R.menu.hub_wifi_hidden_network, menu)
            show()
        }
    }
}
