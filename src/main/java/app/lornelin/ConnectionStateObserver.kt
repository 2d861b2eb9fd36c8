/*
 * Updates the BLE connection card on the home screen from connection-state changes and keeps the
 * fragment's isBleConnected flag in step with it. A completed setup shows the connected status and
 * hides the not-connected banner. A disconnect, failed connection or timed-out attempt shows the
 * banner and resets the signal and device sections to placeholder dashes.
 */
package app.lornelin

import android.view.View
import android.widget.ImageView
import ble.ConnectionState
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.albevo.AlbevoHomeFragment

class ConnectionStateObserver(private val fragment: AlbevoHomeFragment) : (ConnectionState?) -> Unit {

    override fun invoke(state: ConnectionState?) {
        // Runs for every state, null included, before the state is checked.
        fragment.binding.nicknameInput.setIconVisible(false)
        when (state) {
            // The flag is set here, on setup completion, not on a raw link-up.
            ConnectionState.setupCompleted -> {
                val bleConnection = fragment.binding.layoutBleConnection
                fragment.isBleConnected = true
                bleConnection.tvTitle.setText(fragment.getString(R.string.ble_connection_status))
                bleConnection.extraInfo.setVisibility(View.GONE)
                val statusRow = bleConnection.statusRow
                statusRow.tvStatus.setText(fragment.getString(R.string.connected))
                statusRow.tvLabel.setText(fragment.getString(R.string.ble_status))
                (statusRow.ivIcon as ImageView).setImageResource(R.drawable.ic_bluetooth)
                statusRow.ivChevron.setVisibility(View.INVISIBLE)
                bleConnection.statusContent.setVisibility(View.VISIBLE)
                // Hides the not-connected banner in case an earlier disconnect showed it.
                fragment.binding.layoutNotConnected.setVisibility(View.GONE)
                fragment.hideShimmerWithFade(fragment.binding.shimmerBleConnection)
            }
            // These three states are handled the same way, so a timeout looks to the user like any
            // other loss of connection.
            ConnectionState.disconnected, ConnectionState.connectionFailed, ConnectionState.connectionAttemptTimedOut -> {
                val binding = fragment.binding
                fragment.isBleConnected = false
                binding.layoutNotConnected.setVisibility(View.VISIBLE)
                binding.tvNotConnected.setText(fragment.getString(R.string.not_connected_device))

                val bleConnection = fragment.binding.layoutBleConnection
                bleConnection.tvTitle.setText(fragment.getString(R.string.ble_connection_status))
                bleConnection.extraInfo.setVisibility(View.GONE)
                val statusRow = bleConnection.statusRow
                statusRow.tvStatus.setText(fragment.getString(R.string.not_connected))
                statusRow.tvLabel.setText(fragment.getString(R.string.ble_status))
                (statusRow.ivIcon as ImageView).setImageResource(R.drawable.ic_bluetooth)
                statusRow.ivChevron.setVisibility(View.INVISIBLE)
                bleConnection.statusContent.setVisibility(View.VISIBLE)

                // Both shimmers are stopped, because with no connection the setup section will get
                // no data to replace its loading state.
                fragment.hideShimmerWithFade(fragment.binding.shimmerBleConnection)
                fragment.hideShimmerWithFade(fragment.binding.shimmerAlbevoSetup)

                val homeBinding = fragment.binding
                // INVISIBLE rather than GONE keeps the placeholder's space, so the card does not
                // change size when it is swapped for the signal content.
                homeBinding.layoutSignalPlaceholder.placeholderContent.setVisibility(View.INVISIBLE)
                val signalStatus = homeBinding.layoutSignalStatus
                signalStatus.signalContent.setVisibility(View.VISIBLE)
                // The signal card is disabled so it cannot be opened while only dashes are shown.
                signalStatus.signalCard.setEnabled(false)
                signalStatus.tvRssi.setText(fragment.getString(R.string.placeholder_dash))
                signalStatus.tvSignalPercent.setText(fragment.getString(R.string.placeholder_dash))
                signalStatus.tvVoltage.setText(fragment.getString(R.string.placeholder_dash))
                signalStatus.tvCurrent.setText(fragment.getString(R.string.placeholder_dash))

                val deviceInfo = homeBinding.layoutDeviceInfo
                deviceInfo.detailsContent.setVisibility(View.VISIBLE)
                deviceInfo.tvSoftwareVersion.setText(fragment.getString(R.string.placeholder_dash))
                // The stored device name is still shown, in upper case, because it does not depend
                // on the connection.
                deviceInfo.tvDeviceName.setText(fragment.deviceName.uppercase())
                // Device actions are hidden while disconnected. The setupCompleted branch does not
                // show them again.
                homeBinding.layoutDeviceActions.actionsContent.setVisibility(View.GONE)
            }
            else -> {}
        }
    }
}
