package app.ui.listeners2

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.settings.DeviceAlertSettingsFragment
import logging.Logger2 as Logger

/**
 * The device alerts toolbar's menu: "return to dashboard" goes back to the home screen; other items
 * are only logged.
 */
class DeviceAlertMenuItemClickListener(private val fragment: DeviceAlertSettingsFragment) :
    Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.returnToDashboard -> fragment.findNavController().popBackStack(R.id.homeFragment, false)
            else -> Logger.e("Unknown item: ${item.title}")
        }
        return true
    }
}
