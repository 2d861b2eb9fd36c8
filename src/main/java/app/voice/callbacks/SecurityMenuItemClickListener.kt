/*
 * Handles a security choice from a popup menu. It shows the item's title in the security field and
 * stores the matching APSecurityType on the fragment, which ConnectClickListener passes to the
 * view model.
 */
package app.voice.callbacks

import android.view.MenuItem
import android.widget.PopupMenu
import com.pelrotix.WDAL.devices.fensario.types.enums.APSecurityType
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.voice.HaloVoiceAddNetworkFragment

class SecurityMenuItemClickListener(private val fragment: HaloVoiceAddNetworkFragment) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        fragment.viewBinding.securitySelect.setSelectedValue(item.title.toString())
        when (item.itemId) {
            // None and enhanced open both map to Open, and any unlisted item becomes Unknown.
            R.id.none -> fragment.securityType = APSecurityType.Open
            R.id.enhanced_open -> fragment.securityType = APSecurityType.Open
            R.id.WPAWPA2Personal -> fragment.securityType = APSecurityType.WPA2Mixed
            R.id.wep -> fragment.securityType = APSecurityType.WEP
            else -> fragment.securityType = APSecurityType.Unknown
        }

        return true
    }
}
