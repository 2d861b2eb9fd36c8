/*
 * Builds and shows a new popup menu anchored to the add-network screen's security selector each
 * time it is invoked, with items from the security options menu resource and clicks sent to
 * SecurityMenuItemClickListener.
 */
package app.voice.callbacks

import android.widget.PopupMenu
import app.ui.binding.AddNetworkBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.voice.HaloVoiceAddNetworkFragment

class SecurityMenuAction(private val fragment: HaloVoiceAddNetworkFragment, private val binding: AddNetworkBinding) : () -> Unit {
    override fun invoke() {
        val securitySelect = binding.securitySelect
        val popupMenu = PopupMenu(fragment.requireContext(), securitySelect)
        val menuInflater = popupMenu.menuInflater
        popupMenu.setOnMenuItemClickListener(SecurityMenuItemClickListener(fragment))
        menuInflater.inflate(R.menu.hub_wifi_security_options, popupMenu.menu)
        popupMenu.show()
    }
}
