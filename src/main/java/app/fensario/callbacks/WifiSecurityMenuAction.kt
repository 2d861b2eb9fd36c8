/*
 * This action opens the security-type popup anchored to the security selector. It inflates the
 * trav_wifi_security_options menu into the popup, and SecurityTypeMenuListener, bound to the same
 * fragment, handles the chosen item.
 */
package app.fensario.callbacks

import android.widget.PopupMenu
import app.ui.binding.NetworkAddBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.TravAddNetworkFragment

class WifiSecurityMenuAction(private val f: TravAddNetworkFragment, private val binding: NetworkAddBinding) : Function0<Unit> {
    override fun invoke() {
        // Anchoring to securitySelect places the menu next to that view.
        val popupMenu = PopupMenu(f.requireContext(), binding.securitySelect)
        val inflater = popupMenu.menuInflater
        // The listener is attached before show(), so the first item picked is already handled.
        popupMenu.setOnMenuItemClickListener(SecurityTypeMenuListener(f))
        inflater.inflate(R.menu.trav_wifi_security_options, popupMenu.menu)
        popupMenu.show()
    }
}
