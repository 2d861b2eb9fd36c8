/*
 * Handles connection state changes for the single-bank controller screen in the same shape as the
 * battery handler, but it drives the refreshing flag. A completed setup sets refreshing and clears
 * the alert. A disconnect, a failure or a timeout clears refreshing and shows the not-connected
 * alert. It also hides and disables the inverter and boost toggles and swaps each loading
 * placeholder for its layout. Other states, null included, only hide the name field's icon.
 */
package app.ui.actions2

import android.view.View
import ble.ConnectionState
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.sb.SingleBankControllerFragment

internal class ControllerConnectionStateHandler(private val fragment: SingleBankControllerFragment) : Function1<ConnectionState?, Unit> {
    override fun invoke(connectionState: ConnectionState?) {
        with(fragment) {
            binding.deviceNameInput.setIconVisible(false)
            when (connectionState) {
                ConnectionState.setupCompleted -> {
                    refreshing = true
                    // If the toolbar menu has no disconnect entry, findItem yields null and the
                    // ?.let below does nothing.
                    binding.alertLayout.visibility = View.GONE
                    // make disconnect option true
                    binding.toolbar.menu.findItem(R.id.disconnect_from_device)
                        ?.let { item ->
                            item.isVisible = true
                        }

                }

                ConnectionState.disconnected,
                ConnectionState.connectionFailed,
                ConnectionState.connectionAttemptTimedOut -> {
                    refreshing = false
                    binding.alertLayout.visibility = View.VISIBLE
                    binding.errorStatusText.also {
                        it.text = getString(R.string.not_connected_device)
                    }

                    // The toggles are hidden and their switches disabled, so a toggle that is
                    // shown again stays inert until isEnabled is set back to true.
                    binding.enableInverter.root.visibility = View.GONE
                    binding.enableBoost.root.visibility = View.GONE

                    binding.enableInverter.gpsSwitch.isEnabled = false
                    binding.enableBoost.gpsSwitch.isEnabled = false
                    SingleBankControllerFragment.hideShimmer(binding.shimmerSettings)

                    // Each section is paired with its shimmer so that no loading placeholder is
                    // left running after the connection drops.
                    binding.statusPrimaryLayout.visibility = View.VISIBLE
                    SingleBankControllerFragment.hideShimmer(binding.shimmerStatusPrimary)
                    binding.statusLayout.visibility = View.VISIBLE
                    SingleBankControllerFragment.hideShimmer(binding.shimmerStatus)
                    binding.refreshControlView.visibility = View.VISIBLE
                    SingleBankControllerFragment.hideShimmer(binding.shimmerRefreshControl)
                    binding.manufacturerInfo.tvFirmwareValue.text = getString(R.string.placeholder_dash)
                    SingleBankControllerFragment.hideShimmer(binding.shimmerManufacturerInfo)
                }

                else -> Unit
            }
        }
    }
}
