/*
 * Builds and shows the security-type popup anchored on the security selector, inflating the
 * wfr_wifi_options menu and sending each pick to EncryptionMenuItemListener.
 */
package app.callbacks4

import android.widget.PopupMenu

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.wfr.WFRAddNetworkFragment

import app.ui.binding.NetworkAddBinding

class SecurityMenuOpener(
    private val addNetworkFragment: WFRAddNetworkFragment,
    private val securityBinding: NetworkAddBinding
) : Function0<Unit> {

    override fun invoke() {
        val popMenu = PopupMenu(
            addNetworkFragment.requireContext(),
            securityBinding.securitySelect
        )
        val inflater = popMenu.menuInflater
        // The listener is attached before show(), so every pick from this menu reaches the
        // fragment.
        popMenu.setOnMenuItemClickListener(
            EncryptionMenuItemListener(addNetworkFragment)
        )
        inflater.inflate(R.menu.wfr_wifi_options, popMenu.menu)
        popMenu.show()
    }
}
