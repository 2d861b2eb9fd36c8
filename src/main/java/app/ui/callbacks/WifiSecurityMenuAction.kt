/*
 * Opens the Wi-Fi security popup menu anchored to the security selector, with
 * EncryptionTypeMenuListener handling picks. The listener is set and the menu inflated before
 * show().
 */
package app.ui.callbacks

import android.widget.PopupMenu
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectAddNetworkFragment
import app.ui.binding.NetworkAddBinding

class WifiSecurityMenuAction(
    private val fragment: ConnectAddNetworkFragment,
    private val binding: NetworkAddBinding,
) : () -> Unit {
    override fun invoke() {
        val selectView = binding.securitySelect
        // requireContext throws if the fragment is not attached.
        val popupMenu = PopupMenu(fragment.requireContext(), selectView)
        val menuInflater = popupMenu.menuInflater
        popupMenu.setOnMenuItemClickListener(EncryptionTypeMenuListener(fragment))
        menuInflater.inflate(R.menu.connect_wifi_security_options, popupMenu.menu)
        popupMenu.show()
    }
}
