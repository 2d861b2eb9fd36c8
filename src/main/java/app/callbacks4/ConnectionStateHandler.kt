/*
 * Redraws the WFR home screen on each connection state. CONNECTED only shows the reboot and
 * refresh menu items and hides the not-connected banner. Any other state shows the banner, resets
 * every connectivity and device field to a dash placeholder, and hides the alert and cloud
 * sections. It then starts FetchIccidCoroutine for the device identifier on the background
 * dispatcher and dismisses any pending dialog.
 */
package app.callbacks4

import android.content.res.ColorStateList
import android.view.View
import androidx.lifecycle.viewModelScope
import app.wfr.home.FetchIccidCoroutine
import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.wfr.WFRHomeFragment
import kotlinx.coroutines.launch
import dates.DateFormatter
import org.joda.time.LocalDateTime

/**
 * ConnectionStateHandler - Updates the WFR home screen when the connection state changes
 *
 * When connected:
 * - Shows the reboot and refresh menu items and hides the not-connected banner
 *
 * Otherwise:
 * - Shows the not-connected banner, resets the device details to placeholders
 *   and starts loading data for the device's serial number
 */
class ConnectionStateHandler(
    private val fragment: WFRHomeFragment
) : Function1<NetworkConnectionState?, Unit> {

    override fun invoke(state: NetworkConnectionState?) {
        // A null state is ignored and leaves the screen unchanged.
        if (state == null) return
        // Every state other than CONNECTED takes the disconnected path.
        when (state) {
            NetworkConnectionState.CONNECTED -> {
                // Device connected
                fragment.binding.apply {
                    // androidSearchExhausted tracks the connection, true here and false in the
                    // other branch, while connectedDeviceConfirmed is set true in both.
                    fragment.androidSearchExhausted = true
                    fragment.connectedDeviceConfirmed = true
                    // findItem returns null when the menu lacks the item, and the safe call then
                    // skips it.
                    fragment.binding.toolbar.menu.findItem(R.id.reboot_device)?.isVisible = true
                    fragment.binding.toolbar.menu.findItem(R.id.refresh_data)?.isVisible = true
                    llDeviceNotConnected.visibility = View.GONE
                }
            }

            else -> {
                // Device disconnected
                fragment.binding.apply {
                    fragment.androidSearchExhausted = false
                    fragment.connectedDeviceConfirmed = true
                    fragment.binding.toolbar.menu.findItem(R.id.reboot_device)?.isVisible = false
                    fragment.binding.toolbar.menu.findItem(R.id.refresh_data)?.isVisible = false
                    llDeviceNotConnected.visibility = View.VISIBLE
                    val disconnectedText = fragment.getString(R.string.not_connected_device)
                    deviceNotConnectedText.text = disconnectedText
                    deviceNotConnectedContainer.visibility = View.VISIBLE

                    val layout = fragment.binding.llDeviceNotConnected
                    // The same background helper is used by LowDataVisibilityUpdater on the
                    // low-data banner.
                    fragment.applyLowDataBackground(layout)

                    fragment.binding.apply {
                        // Show loaded state
                        fragment.showLoadedState()

                        // Hide alerts since device is disconnected
                        alertsLayout.outOfDateAlert.visibility = View.GONE

                        // Show the containers
                        connectionSpeedLayout.visibility = View.VISIBLE
                        detailsLayout.visibility = View.VISIBLE

                        // Reset connectivity data to placeholder values
                        connectInternet.apply {
                            titleText.text = fragment.getString(R.string.placeholder_dash)
                            statusText.text = fragment.getString(R.string.not_connected)
                            val disconnectedColor = ColorStateList.valueOf(
                                fragment.resources.getColor(
                                    R.color.brand_warning,
                                    fragment.requireContext().theme
                                )
                            )
                            statusIcon.imageTintList = disconnectedColor
                            statusDivider.visibility = View.GONE
                        }
                        connectivitySourceNameText.text = fragment.getString(R.string.placeholder_dash)
                        dataRemainingValueText.text = fragment.getString(R.string.placeholder_dash)
                        wifiBand.bandContainer.visibility = View.GONE
                        signalStrengthValueText.text = fragment.getString(R.string.placeholder_dash)

                        // Hide cloud connection section
                        advancedSettingsText.visibility = View.GONE
                        cloudConnection.cloudContainer.visibility = View.GONE
                        dividerCloudConnection.visibility = View.GONE

                        // Hide data connection section
                        dividerDataConnection.visibility = View.GONE

                        // Reset device info
                        manufacturerInfo.apply {
                            tvFirmwareValue.text = fragment.getString(R.string.placeholder_dash)
                        }

                        connectionSpeedText.text = fragment.getString(R.string.placeholder_dash)

                        // Hide firmware alert
                        manufacturerInfo.ivFirmware.visibility = View.GONE

                        // Update device name
                        val name = fragment.deviceName
                        // An empty fragment name falls back to the view model's name. For example,
                        // "" shows homeModel.deviceName in both the input and the toolbar title.
                        if (name == "") {
                            deviceNameInput.setInputValue(fragment.homeModel.deviceName)
                            toolbar.title = fragment.homeModel.deviceName
                        } else {
                            deviceNameInput.setInputValue(name)
                            toolbar.title = name
                        }
                        // The edit icon on the name input is hidden while disconnected.
                        deviceNameInput.setIconVisible(false)

                        // Show the device details scroll view
                        deviceDetailsScroll.visibility = View.VISIBLE

                        // The current local time is formatted and published through
                        // placeholderText when the reset is made.
                        val nowString = DateFormatter.format(LocalDateTime())
                        fragment.placeholderText.value = nowString
                    }
                }

                val model = fragment.homeModel
                val serialNumber = fragment.deviceIdentifier
                // The fetch starts only after the whole UI reset. It runs on the background
                // dispatcher within the view model's scope, so it is not tied to the fragment's
                // view. The pending dialog is dismissed afterwards; if there is none, the safe
                // call does nothing.
                model.viewModelScope.launch(model.dispatchers.background(), block = FetchIccidCoroutine(model, serialNumber))

                // Dismiss the pending dialog
                fragment.pendingDialog?.dismiss()
            }
        }
    }
}
