/*
 * Updates the panel screen on each connection state change. setupCompleted sets hasStarted, hides
 * the alert and shows the disconnect menu item. The three failure states clear hasStarted, show
 * the not-connected alert and replace the voltage, current, refresh and manufacturer shimmers with
 * content or a dash, so the screen stops showing loading.
 */
package app.ui.actions2

import android.view.View
import ble.ConnectionState
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.sb.SingleBankPanelFragment

class PanelConnectionStateListener(private val f: SingleBankPanelFragment) : (ConnectionState?) -> Unit {
    override fun invoke(state: ConnectionState?) {
        val binding = f.binding

        // Runs before the when, so the icon is hidden for every state, null and unlisted ones
        // included.
        binding.deviceNameInput.setIconVisible(false)

        when (state) {

            ConnectionState.setupCompleted -> {
                f.hasStarted = true
                binding.alertLayout.visibility = View.GONE

                // The safe call skips this when the menu has no such item.
                binding.toolbar.menu.findItem(R.id.disconnect_from_device)?.isVisible = true

            }

            ConnectionState.connectionFailed,
            ConnectionState.disconnected,
            ConnectionState.connectionAttemptTimedOut,
                -> {
                f.hasStarted = false
                binding.alertLayout.visibility = View.VISIBLE
                binding.errorStatusText.text = f.getString(R.string.not_connected_device)
                binding.voltageStatusLayout.visibility = View.VISIBLE
                binding.currentStatusLayout.visibility = View.VISIBLE

                SingleBankPanelFragment.hideShimmer(binding.shimmerVoltage)
                SingleBankPanelFragment.hideShimmer(binding.shimmerCurrentStatus)

                binding.refreshControlView.visibility = View.VISIBLE
                SingleBankPanelFragment.hideShimmer(binding.shimmerRefreshControl)

                binding.manufacturerInfo.infoValueText.setText(f.getString(R.string.placeholder_dash))
                SingleBankPanelFragment.hideShimmer(binding.shimmerManufacturerInfo)
            }

            else -> Unit
        }
    }
}
