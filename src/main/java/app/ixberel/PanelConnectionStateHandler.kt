/*
 * Updates the panel screen for a new connection state. When setupCompleted arrives, the fragment
 * is marked visible to the user and the disconnect menu item is shown. The three failure states
 * show the not-connected message, reveal the data sections and stop their loading shimmers.
 */
package app.ixberel

import android.view.View
import ble.ConnectionState
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.db.DualBankPanelFragment

internal class PanelConnectionStateHandler(
    private val fragment: DualBankPanelFragment
) : (ConnectionState?) -> Unit {

    override fun invoke(state: ConnectionState?) {

        // The header icon is hidden for every state, null included, before any branch runs.
        fragment.binding.header.setIconVisible(false)

        val binding = fragment.binding

        when (state) {

            ConnectionState.setupCompleted -> {

                fragment.isVisibleToUser = true
                binding.notConnectedLayout.visibility = View.GONE
                val disconnectMenu =
                    binding.toolbar.menu.findItem(R.id.disconnect_from_device)
                // findItem returns null when the menu has no such item, so the safe call skips it.
                disconnectMenu?.isVisible = true
            }

            ConnectionState.disconnected,
            ConnectionState.connectionFailed,
            ConnectionState.connectionAttemptTimedOut -> {

                // Failure states still show the voltage, status and refresh layouts and stop their
                // shimmers, so the screen leaves its loading look.
                fragment.isVisibleToUser = false
                binding.notConnectedLayout.visibility = View.VISIBLE

                binding.notConnectedText.text =
                    fragment.getString(R.string.not_connected_device)

                binding.voltageLayout.visibility = View.VISIBLE
                binding.currentStatusLayout.visibility = View.VISIBLE

                DualBankPanelFragment.hideShimmer(binding.shimmerVoltage)
                DualBankPanelFragment.hideShimmer(binding.shimmerCurrentStatus)

                binding.refreshControlLayout.visibility = View.VISIBLE

                DualBankPanelFragment.hideShimmer(binding.shimmerRefreshControl)

                // The manufacturer text is replaced with a dash placeholder.
                binding.manufacturerInfo.infoText.text =
                    fragment.getString(R.string.placeholder_dash)

                DualBankPanelFragment.hideShimmer(binding.shimmerManufacturerInfo)
            }

            else -> Unit
        }
    }
}
