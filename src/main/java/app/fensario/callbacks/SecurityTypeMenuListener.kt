/*
 * Applies a security type chosen from the popup menu: it shows the item's title, maps the title to
 * an APSecurityType kept on the fragment, and shows the password field for any type except Open.
 */
package app.fensario.callbacks

import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import com.pelrotix.WDAL.devices.fensario.types.enums.APSecurityType
import com.pelrotix.halo.ui.fensario.TravAddNetworkFragment
import fensario.firmware.FensarioTables

class SecurityTypeMenuListener(private val fragment: TravAddNetworkFragment) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        fragment.binding.securitySelect.setSelectedValue(menuItem.title.toString())

        // A title missing from the table becomes Unknown, which the save handler rejects.
        fragment.securityType = FensarioTables.securityTypeByLabel.getOrDefault(menuItem.title, APSecurityType.Unknown)

        if (fragment.securityType == APSecurityType.Open) {
            fragment.binding.passwordInput.visibility = View.GONE
        } else {
            fragment.binding.passwordInput.visibility = View.VISIBLE
        }
        return true
    }
}
