/*
 * Copies the tapped popup item's title into the hidden-network select input. It returns true so
 * the menu treats the click as handled.
 */
package app.callbacks4

import android.view.MenuItem
import android.widget.PopupMenu
import com.pelrotix.halo.ui.wfr.WFRAddNetworkFragment

/**
 * Encryption menu listener that updates the dropdown selection.
 */
class EncryptionMenuListener(
    private val fragment: WFRAddNetworkFragment
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val inputSelect = fragment.binding.hiddenNetworkSelect
        inputSelect.setSelectedValue(item.title.toString())

        return true
    }
}
