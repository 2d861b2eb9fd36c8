/*
 * Reacts to BLE connection-state changes on the battery screen by updating the fragment's
 * isConnected flag and its view binding. When setup completes, it hides the alert and shows the
 * disconnect menu item. When the connection fails, times out or disconnects, it shows the
 * not-connected alert, reveals every status section with its shimmer hidden, and resets the
 * firmware text to a dash. Any other state, null included, only hides the device name icon.
 */
package app.ixberel

import android.view.View
import androidx.core.view.isVisible
import ble.ConnectionState
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.db.DualBankBatteryFragment

class BatteryConnectionStateHandler(private val fragment: DualBankBatteryFragment) :
    (ConnectionState?) -> Unit {
    override fun invoke(state: ConnectionState?) {
        val binding = fragment.binding
        // This runs before the branch, so the icon is hidden for every state, including null.
        binding.deviceNameInput.setIconVisible(false)

        when (state) {
            ConnectionState.setupCompleted -> {
                fragment.isConnected = true
                binding.alertLayout.visibility = View.GONE
                fragment.binding.toolbar.menu.findItem(R.id.disconnect_from_device)?.isVisible =
                    true
            }

            // All three states end the link, so they share one branch and leave the screen looking
            // the same.
            ConnectionState.connectionFailed, ConnectionState.connectionAttemptTimedOut, ConnectionState.disconnected -> {
                fragment.isConnected = false
                binding.alertLayout.visibility = View.VISIBLE
                binding.errorStatus.text = fragment.getString(R.string.not_connected_device)
                binding.socStatusLayout.isVisible = true
                binding.tCurrentStatusLayout.isVisible = true
                // Each section is made visible and its shimmer hidden so no loading placeholder
                // stays on screen once no data can arrive.
                DualBankBatteryFragment.hideShimmer(binding.shimmerSOC)
                DualBankBatteryFragment.hideShimmer(binding.shimmerTimeRemainingStatus)

                binding.batteryStatusPrimaryLayout.isVisible = true
                DualBankBatteryFragment.hideShimmer(binding.shimmerBatteryStatusPrimary)

                binding.batteryStatusSecondaryLayout.isVisible = true
                DualBankBatteryFragment.hideShimmer(binding.shimmerBatteryStatusSecondary)

                binding.refreshControl.isVisible = true
                DualBankBatteryFragment.hideShimmer(binding.shimmerRefreshControl)

                // With no device linked, the firmware value falls back to the dash placeholder.
                binding.manufacturerInfo.tvFirmwareValue.text = fragment.getString(R.string.placeholder_dash)
                DualBankBatteryFragment.hideShimmer(binding.shimmerManufacturerInfo)
            }

            else -> {}
        }
    }
}
