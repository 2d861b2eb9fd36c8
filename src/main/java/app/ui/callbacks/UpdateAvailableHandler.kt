/*
 * Shows the update-available alert when the observed pair reports an update. The first value says
 * whether an update is available and the second whether it is an API update. Null pairs are
 * ignored, and pairs whose first value is false are only logged.
 */
package app.ui.callbacks

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import logging.Logger2

// Update-availability observer
class UpdateAvailableHandler(private val fragment: ConnectHomeFragment) : (Pair<Boolean, Boolean>?) -> Unit {
    override fun invoke(availabilityPair: Pair<Boolean, Boolean>?) {
        if (availabilityPair != null) {
            Logger2.instance.log("Update: ${availabilityPair.first}, API: ${availabilityPair.second}")

            val updateAvailable = availabilityPair.first
            val isApiUpdate = availabilityPair.second

            if (updateAvailable) {
                fragment.binding.apply {
                    fragment.isSyncing = true
                    // Auto-refresh stays on only for non-API updates: Pair(true, true) turns it
                    // off, and Pair(true, false) turns it on.
                    fragment.isAutoRefreshEnabled = !isApiUpdate
                    avOutOfDate.visibility = View.VISIBLE
                    // The update button, hidden while the router was out of reach, comes back with the update.
                    outOfDateAlert.updateButton.visibility = View.VISIBLE
                    avOutOfDate.alertText = fragment.getString(R.string.update_available)
                    avOutOfDate.setDividerColorId(R.color.positive)
                    // The zeros leave the top, end and bottom drawables empty.
                    avOutOfDate.findViewById<android.widget.TextView>(R.id.tvAlertText).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_notificationupdate_positive, 0, 0, 0)
                }
                fragment.updateAlertsLayout()
            }
        }
    }
}
