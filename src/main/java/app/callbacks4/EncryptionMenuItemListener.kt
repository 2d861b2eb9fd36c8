/*
 * Handles a pick from the security popup menu. It copies the picked title into the security
 * selector, maps that title to an encryption type on the add-network fragment, and shows the
 * password field for every listed type except Open.
 */
package app.callbacks4

import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu

import com.pelrotix.WDAL.devices.wfr.enums.WFRNetworkEncryptResponseTypes
import com.pelrotix.halo.ui.wfr.WFRAddNetworkFragment

class EncryptionMenuItemListener(
    private val addNetworkFragment: WFRAddNetworkFragment
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val fragment = addNetworkFragment

        // The title is written to the selector before matching, so even an unmatched title is
        // still displayed.
        fragment.binding.securitySelect.setSelectedValue(item?.title.toString())

        // Matching uses the exact title text, so any other title (different spelling or language)
        // falls to else, which clears encryptionType but leaves the password field's visibility as
        // it was.
        when (item?.title) {
            "Open" -> {
                fragment.binding.passwordInput.visibility = View.GONE
                fragment.encryptionType = WFRNetworkEncryptResponseTypes.OPEN
            }

            "WPA" -> {
                fragment.binding.passwordInput.visibility = View.VISIBLE
                fragment.encryptionType = WFRNetworkEncryptResponseTypes.WPA
            }

            "WPA2 AES" -> {
                fragment.binding.passwordInput.visibility = View.VISIBLE
                fragment.encryptionType = WFRNetworkEncryptResponseTypes.WPA2AES
            }

            "WEP" -> {
                fragment.binding.passwordInput.visibility = View.VISIBLE
                fragment.encryptionType = WFRNetworkEncryptResponseTypes.WEP
            }

            else -> fragment.encryptionType = null
        }
        // Returning true marks the click as handled.
        return true
    }
}
