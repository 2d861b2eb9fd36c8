/*
 * Updates the Fensario home screen when the BLE connection state changes. On setupCompleted it
 * marks the fragment connected, shows Bluetooth status as connected, hides the alert, and shows
 * the reboot section and the disconnect and reboot menu items. On disconnected, connectionFailed
 * or connectionAttemptTimedOut it marks the fragment not connected, disables the connect and
 * disconnect buttons, resets device detail fields to a dash placeholder, hides the connection-only
 * controls and dismisses the held dialog. Any other state, and null, changes only the name input's
 * icon.
 */
package app.fensario.callbacks

import android.view.View
import android.widget.ImageView
import ble.ConnectionState
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment

/** Fragment-owned connection-state handler for the Fensario home screen. */
class HomeConnectionStateHandler(
    private val fragment: FensarioHomeFragment,
) : (ConnectionState?) -> Unit {

    override fun invoke(connectionState: ConnectionState?) {
        with(fragment) {
            // This runs for every state, null included, so the icon is hidden even when the state
            // falls through to the else branch.
            binding.deviceNameInput.setIconVisible(false)
            when (connectionState) {
                ConnectionState.setupCompleted -> {
                    isConnected = true // Set connection state

                    binding.cloudServices.connectionHeader.text =
                        getString(R.string.ble_connection_status)
                    binding.cloudServices.messageView.visibility = View.GONE
                    binding.cloudServices.cloudServicesSection.tvStatus.text =
                        getString(R.string.connected)
                    binding.cloudServices.cloudServicesSection.tvStatusLabel.text =
                        getString(R.string.ble_status)
                    (binding.cloudServices.cloudServicesSection.ivStatusIcon as ImageView).setImageResource(R.drawable.ic_bluetooth)
                    binding.cloudServices.cloudServicesSection.ivStatusDot.visibility = View.INVISIBLE
                    binding.cloudServices.layoutContainer.visibility = View.VISIBLE
                    binding.llAlert.visibility = View.GONE
                    binding.rebootSection.rebootContainer.visibility = View.VISIBLE
                    updateAlert(binding.llAlert)

                    // findItem returns null when the menu has no such item, so ?.apply skips it
                    // without throwing.
                    binding.toolbar.menu.findItem(R.id.disconnect_from_device)?.apply { isVisible = true }
                    binding.toolbar.menu.findItem(R.id.reboot_device)?.apply { isVisible = true }
                    // Only the BLE shimmer is toggled here, while the failure branch also toggles
                    // seven other shimmers.
                    toggleShimmer(binding.shimmerBleConnection)
                }

                // All three failure states share one branch, so a timeout, a failed attempt and a
                // plain disconnect leave the screen looking the same.
                ConnectionState.disconnected,
                ConnectionState.connectionFailed,
                ConnectionState.connectionAttemptTimedOut -> {
                    // The setupCompleted branch above does not change these buttons, so this
                    // handler never enables them again.
                    binding.btnConnect.isEnabled = false
                    binding.btnDisconnect.isEnabled = false
                    isConnected = false // Set connection state
                    binding.llAlert.visibility = View.VISIBLE
                    updateAlert(binding.llAlert)
                    binding.llStatus.visibility = View.GONE
                    binding.tvDeviceStatus.text = getString(R.string.not_connected_device)

                    binding.cloudServices.connectionHeader.text =
                        getString(R.string.ble_connection_status)
                    binding.cloudServices.messageView.visibility = View.GONE
                    binding.cloudServices.cloudServicesSection.tvStatus.text =
                        getString(R.string.not_connected)
                    binding.cloudServices.cloudServicesSection.tvStatusLabel.text =
                        getString(R.string.ble_status)
                    (binding.cloudServices.cloudServicesSection.ivStatusIcon as ImageView).setImageResource(R.drawable.ic_bluetooth)
                    binding.cloudServices.cloudServicesSection.ivStatusDot.visibility = View.INVISIBLE
                    binding.cloudServices.layoutContainer.visibility = View.VISIBLE
                    toggleShimmer(binding.shimmerBleConnection)
                    // Each device reading is reset to placeholder_dash so values from the last
                    // connection do not stay on screen.
                    binding.tvSerialValue.text = getString(R.string.placeholder_dash)
                    binding.tvFirmwareValue.text = getString(R.string.placeholder_dash)
                    binding.tvManufacturerValue.text = getString(R.string.placeholder_dash)
                    binding.tvSignalValue.text = getString(R.string.placeholder_dash)
                    binding.tvAngleValue.text = getString(R.string.placeholder_dash)
                    binding.tvSatelliteValue.text = getString(R.string.placeholder_dash)
                    binding.tvDataValue.text = getString(R.string.placeholder_dash)

                    binding.companyInfoRow.ivCompanyImage.visibility = View.GONE
                    binding.manufacturerRow.visibility = View.GONE
                    binding.firmwareRow.rootContainer.visibility = View.GONE
                    toggleShimmer(binding.shimmerIDUStatus)
                    toggleShimmer(binding.shimmerODUStatus)
                    toggleShimmer(binding.shimmerMotorAngles)
                    toggleShimmer(binding.shimmerManufacturerInfo)
                    toggleShimmer(binding.shimmerDataConnection)
                    toggleShimmer(binding.shimmerCloudConnection)
                    toggleShimmer(binding.shimmerSatelliteInfo)

                    binding.llDeviceInfo.visibility = View.VISIBLE
                    binding.llNetworkInfo.visibility = View.VISIBLE
                    binding.viewDivider.visibility = View.VISIBLE
                    binding.llConnectionInfo.visibility = View.VISIBLE
                    binding.viewDivider.visibility = View.VISIBLE
                    binding.firmwareInfo.rootContainer.visibility = View.VISIBLE
                    binding.firmwareInfo.tvFirmwareValue.text = getString(R.string.placeholder_dash)
                    // The serial number field shows the device id in upper case, for example
                    // "ab12" becomes "AB12".
                    binding.firmwareInfo.tvSerialNumberValue.text =
                        deviceId.uppercase()
                    // These undo the setupCompleted branch: the disconnect and reboot menu items
                    // and the reboot section are hidden while no device is connected.
                    binding.toolbar.menu.findItem(R.id.disconnect_from_device)?.apply { isVisible = false }
                    binding.toolbar.menu.findItem(R.id.reboot_device)?.apply { isVisible = false }
                    binding.rebootSection.rebootContainer.visibility = View.GONE
                    // dialog holds the reference that HomeDialogHolder last stored; the safe call
                    // skips dismissal when none has been stored.
                    dialog?.dismiss()
                }

                else -> {}
            }
        }
    }
}
