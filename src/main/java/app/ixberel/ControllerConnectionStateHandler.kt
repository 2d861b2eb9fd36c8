/*
 * Updates the controller screen when the BLE connection state changes. When setup completes, it
 * sets permissionRequestPending, hides the alert and shows the disconnect menu item. On failure,
 * timeout or disconnect, it clears that flag, shows the not-connected alert, disables the inverter
 * and boost switches, reveals each section with its shimmer hidden, and resets the firmware text
 * to a dash. Other states, null included, only hide the device name icon.
 */
package app.ixberel

import android.view.View
import androidx.core.view.isVisible
import ble.ConnectionState
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.db.DualBankControllerFragment

class ControllerConnectionStateHandler(
    private val fragment: DualBankControllerFragment
) : (ConnectionState?) -> Unit {

    override fun invoke(state: ConnectionState?) {
        val binding = fragment.binding
        binding.deviceNameInput.setIconVisible(false)

        when (state) {
            ConnectionState.setupCompleted -> {
                fragment.permissionRequestPending = true
                binding.alertLayout.visibility = View.GONE
                binding.toolbar.menu.findItem(R.id.disconnect_from_device)?.isVisible = true
            }

            ConnectionState.connectionFailed,
            ConnectionState.connectionAttemptTimedOut,
            ConnectionState.disconnected -> {
                fragment.permissionRequestPending = false
                binding.alertLayout.visibility = View.VISIBLE
                binding.errorStatusText.text =
                    fragment.getString(R.string.not_connected_device)
                // The switches are disabled but still made visible, so they can be seen but not
                // toggled while no device is linked.
                binding.enableInverter.gpsSwitch.isEnabled = false
                binding.enableBoost.gpsSwitch.isEnabled = false
                binding.enableInverter.root.isVisible = true
                binding.enableBoost.root.isVisible = true
                DualBankControllerFragment.hideShimmer(binding.shimmerSettings)
                binding.statusPrimaryLayout.isVisible = true
                DualBankControllerFragment.hideShimmer(binding.shimmerStatusPrimary)
                binding.statusLayout.isVisible = true
                DualBankControllerFragment.hideShimmer(binding.shimmerStatus)
                binding.refreshControlView.isVisible = true
                DualBankControllerFragment.hideShimmer(binding.shimmerRefreshControl)
                binding.manufacturerInfo.tvFirmwareValue.text =
                    fragment.getString(R.string.placeholder_dash)
                DualBankControllerFragment.hideShimmer(binding.shimmerManufacturerInfo)
            }

            else -> {
                // no UI work for other states
            }
        }
    }
}
