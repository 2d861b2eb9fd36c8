/*
 * A no-argument function object that builds a new popup on each call, anchored on the security
 * selector and filled from hub_wifi_security_options, then shows it; SecurityMenuListener writes
 * the choice back.
 */
package app.ui.hub

import android.view.MenuInflater
import android.widget.PopupMenu
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.dataconnection.HubWifiAddNetworkFragment
import app.ui.binding.AddNetworkBinding

class ShowSecurityMenuAction(
    val fragment: HubWifiAddNetworkFragment,
    val binding: AddNetworkBinding
) : () -> Unit {
    override fun invoke() {
        PopupMenu(fragment.requireContext(), binding.securitySelect).apply {
            val inflater: MenuInflater = menuInflater
            setOnMenuItemClickListener(SecurityMenuListener(fragment))
            inflater.inflate(R.menu.hub_wifi_security_options, menu)
            show()
        }
    }
}
