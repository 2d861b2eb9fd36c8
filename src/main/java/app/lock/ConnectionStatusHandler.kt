/*
 * Reacts to each connection state by updating the lock home screen. Setup completion marks the
 * fragment refreshing, hides the error banner and shows the disconnect menu item. A disconnect,
 * failure or timeout shows the offline banner and reveals every section with its controls
 * disabled. Any other state, including null, changes nothing beyond the icon.
 */
package app.lock

import android.view.View
import ble.ConnectionState
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.lock.LockHomeFragment

internal class ConnectionStatusHandler(val fragment: LockHomeFragment) : (ConnectionState?) -> Unit {
    override fun invoke(connectionState: ConnectionState?) {
        // Runs on every call, before the state is checked, so even null or unlisted states hide
        // the nickname icon.
        fragment.binding.nicknameInput.setIconVisible(false)
        when (connectionState) {
            ConnectionState.setupCompleted -> {
                fragment.isRefreshing = true
                fragment.binding.errorBanner.visibility = View.GONE
                val disconnectMenuItem =
                    fragment.binding.toolbar.menu.findItem(R.id.disconnect_from_device)
                // The menu may lack this item; the safe call then skips it.
                disconnectMenuItem?.isVisible = true
            }

            ConnectionState.disconnected, ConnectionState.connectionFailed, ConnectionState.connectionAttemptTimedOut -> {
                fragment.binding.run {
                    fragment.isRefreshing = false
                    errorBanner.visibility = View.VISIBLE
                    errorText.text = fragment.getString(R.string.not_connected_device)
                    rsvPowerMode.isEnabled = false
                    statusText.text = fragment.getString(R.string.offline)
                    gpsReport.gpsSwitch.isEnabled = false

                    // Each section is shown and its shimmer hidden here, so an offline lock also
                    // ends the loading placeholders that the data handlers would otherwise clear.
                    gpsReport.rootLayout.visibility = View.VISIBLE
                    rsvPowerMode.visibility = View.VISIBLE
                    LockHomeFragment.hideShimmer(shimmerSettings)

                    lockToggle.isEnabled = false
                    lockToggle.visibility = View.VISIBLE
                    statusText.visibility = View.VISIBLE
                    LockHomeFragment.hideShimmer(shimmerToggle)

                    signalStrengthGroup.visibility = View.VISIBLE
                    LockHomeFragment.hideShimmer(shimmerInfo)

                    refreshControl.visibility = View.VISIBLE
                    LockHomeFragment.hideShimmer(shimmerRefreshControl)

                    firmwareInfo.revisionText.text = fragment.getString(R.string.placeholder_dash)
                    LockHomeFragment.hideShimmer(shimmerManufacturerInfo)
                }
            }

            else -> Unit
        }
    }
}
