package app.callbacks4

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.wfr.WFRSSIDSettingsFragment
import logging.Logger2
import androidx.navigation.fragment.NavHostFragment
import app.ui.listeners.ItemText

/**
 * Menu item click listener for the SSID settings toolbar.
 * Navigates back to dashboard when "Return to Dashboard" is selected.
 */
class SsidSettingsMenuListener(
    private val fragment: WFRSSIDSettingsFragment
) : Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Only returnToDashboard navigates; any other item is just logged with its text.
        when (item.itemId) {
            R.id.returnToDashboard -> {
                NavHostFragment.findNavController(fragment).navigate(
                    R.id.action_wfrSSIDSettingsFragment_to_homeFragment, null, null
                )
            }

            else -> Logger2.instance.log(ItemText.describe(item, StringBuilder("Unknown item: ")))
        }
        // Returns true for every item, including unknown ones, so the click always counts as
        // handled.
        return true
    }
}
