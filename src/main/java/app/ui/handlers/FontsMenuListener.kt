/*
 * Applies one of three text colour resources to FontsFragment, depending on which popup menu item
 * was chosen. It returns true for those three items and false for any other, so unmatched items
 * are reported as not handled.
 */
package app.ui.handlers

import android.view.MenuItem
import android.widget.PopupMenu
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.designsystem.FontsFragment

class FontsMenuListener(private val fragment : FontsFragment):PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.primary -> fragment.applyTextColor(R.color.primaryB_87)
            R.id.secondary -> fragment.applyTextColor(R.color.primary_54)
            R.id.brand -> fragment.applyTextColor(R.color.brand_primary)
            else -> return false
        }
        return true
    }
}
