/*
 * Handles the security-type popup menu on the add-network screen. It copies the chosen title into
 * the selector, shows or hides the password field, and stores the matching encryption type on the
 * fragment. The mapping uses the menu item's literal English title, so the menu titles must match
 * these strings exactly.
 */
package app.ui.callbacks

import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import com.pelrotix.WDAL.devices.connect.enums.ConnectNetworkEncryptionType
import com.pelrotix.halo.ui.connect.ConnectAddNetworkFragment

internal class EncryptionTypeMenuListener(private val fragment: ConnectAddNetworkFragment) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val f = fragment
        f.binding.securitySelect.setSelectedValue(item.title.toString())
        // "Open" hides the password input. The three WPA variants show it. "WPA2 Mixed" maps to
        // WPA_WPA2.
        val encryptionType = when (item.title) {
            "Open" -> {
                f.binding.passwordInput.setVisibility(View.GONE)
                ConnectNetworkEncryptionType.OPEN
            }
            "WPA" -> {
                f.binding.passwordInput.setVisibility(View.VISIBLE)
                ConnectNetworkEncryptionType.WPA
            }
            "WPA2" -> {
                f.binding.passwordInput.setVisibility(View.VISIBLE)
                ConnectNetworkEncryptionType.WPA2
            }
            "WPA2 Mixed" -> {
                f.binding.passwordInput.setVisibility(View.VISIBLE)
                ConnectNetworkEncryptionType.WPA_WPA2
            }
            else -> null
        }
        f.encryptionType = encryptionType
        // Returning true marks the click as consumed.
        return true
    }
}
