/*
 * Handles toolbar menu clicks for three cases chosen by kind: the SSID settings screen, the
 * property member screen, and a plain toolbar for every other kind. The boolean result tells the
 * toolbar whether the click was consumed.
 */
package app.ui.callbacks

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectSSIDSettingsFragment
import com.pelrotix.halo.ui.property.PropertyMemberFragment
import logging.Logger2

// Toolbar menu clicks; `kind` selects whether `target` is a fragment or a toolbar.
class MenuItemClickListener(
    val target: Any,
    val kind: Int,
) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            0 -> {
                val frag = target as ConnectSSIDSettingsFragment
                if (item.itemId == R.id.returnToDashboard) {
                    NavHostFragment.findNavController(frag).navigate(R.id.action_connectSSIDSettingsFragment_to_homeFragment, null, null)
                } else {
                    Logger2.shared.log("Unknown item: $item")
                }
                // Returns true even for unknown items, so they count as handled after being
                // logged.
                return true
            }
            3 -> {
                // The member screen: its save item stores the member's access; other items are not
                // handled here.
                val frag = target as PropertyMemberFragment
                if (item.itemId != R.id.property_member_apply) return false
                frag.saveMember()
                return true
            }
            else -> {
                // Kinds 1, 2 and any above 3 need a MaterialToolbar target.
                val toolbar = target as MaterialToolbar
                // Pops back to homeFragment while keeping it on the stack; returns false when
                // nothing was popped.
                return Navigation.findNavController(toolbar).popBackStack(R.id.homeFragment, false)
            }
        }
    }
}
