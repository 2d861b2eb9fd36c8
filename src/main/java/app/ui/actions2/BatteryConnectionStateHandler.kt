/*
 * Updates the single-bank battery screen through its binding on each connection state change. A
 * completed setup marks the fragment active and clears the alert. A disconnect, a failed
 * connection or a timed-out attempt marks it inactive and shows the not-connected alert. It also
 * swaps each loading placeholder for its layout. Any other state, null included, only hides the
 * name field's icon.
 */
package app.ui.actions2

import android.view.View
import ble.ConnectionState
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.sb.SingleBankBatteryFragment

internal class BatteryConnectionStateHandler(private val fragment: SingleBankBatteryFragment) : Function1<ConnectionState?, Unit> {
    override fun invoke(connectionState: ConnectionState?) {
        with(fragment) {
            // This runs before the state check, so the icon is hidden for every state, including
            // null and unhandled ones.
            binding.deviceNameInput.setIconVisible(false)
            when (connectionState) {
                ConnectionState.setupCompleted ->  {
                    // isActive becomes true only here and false only in the disconnect branch; any
                    // other state leaves it as it was.
                    isActive = true
                    binding.alertLayout.visibility = View.GONE
                    // make disconnect option true
                    binding.toolbar.menu.findItem(R.id.disconnect_from_device)?.let {item->
                        item.isVisible = true
                    }
                }
                ConnectionState.disconnected,
                ConnectionState.connectionFailed,
                ConnectionState.connectionAttemptTimedOut -> {

                    isActive = false
                    binding.alertLayout.visibility = View.VISIBLE
                    binding.errorStatus.also {
                        it.text = getString(R.string.not_connected_device)
                    }
                    // Each layout is made visible and its shimmer hidden as a pair, so the screen
                    // leaves its loading look even though no reading arrived.
                    binding.socStatusLayout.visibility = View.VISIBLE
                    binding.tCurrentStatusLayout.visibility = View.VISIBLE
                    SingleBankBatteryFragment.hideShimmer(binding.shimmerSOC)
                    SingleBankBatteryFragment.hideShimmer(binding.shimmerTimeRemainingStatus)
                    binding.batteryStatusPrimaryLayout.visibility = View.VISIBLE
                    SingleBankBatteryFragment.hideShimmer(binding.shimmerBatteryStatusPrimary)
                    binding.batteryStatusSecondaryLayout.visibility = View.VISIBLE
                    SingleBankBatteryFragment.hideShimmer(binding.shimmerBatteryStatusSecondary)
                    binding.refreshControl.visibility = View.VISIBLE
                    SingleBankBatteryFragment.hideShimmer(binding.shimmerRefreshControl)
                    // The firmware value is set to the dash so no value from an earlier connection
                    // stays on screen.
                    binding.manufacturerInfo.tvFirmwareValue.text = getString(R.string.placeholder_dash)
                    SingleBankBatteryFragment.hideShimmer(binding.shimmerManufacturerInfo)
                }
                else -> Unit
            }
        }
    }
}
