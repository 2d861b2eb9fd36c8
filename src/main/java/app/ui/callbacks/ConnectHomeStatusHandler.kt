/*
 * Applies a device status report to the home screen of a connected device, as a callback called
 * with a OnceValue. One pass reads the status and writes into the fragment's view binding, its
 * cached fields and its two view models, in a fixed order: firmware version and client list, SIM
 * check, Wi-Fi band, internet source by policy, cloud state, GPS reporting, board details,
 * firmware date check, and last a reload and a timestamp. Work that talks to the device is
 * launched on the home view model's scope, mostly on its IO dispatcher, so this method returns
 * without waiting for it.
 */
package app.ui.callbacks

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.viewModelScope
import app.connect.home.GetClientListLambda
import app.connect.home.ConnectHomeLoader
import app.connect.home.SetGpsReportWithWifiLambda
import dates.DateFormatter
import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.connect.enums.ConnectNetworkEncryptionType
import com.pelrotix.WDAL.devices.connect.model.WifiConnectInformation
import com.pelrotix.WDAL.devices.connect.response.ConnectStatusInformation
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import symeza.AuthState
import symeza.SetupStep
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch
import logging.Logger2
import org.joda.time.LocalDateTime

/**
 * A function object: calling it with a OnceValue runs invoke, so it fits wherever a
 * (OnceValue<ConnectStatusInformation>) -> Unit callback is expected. It keeps no state of its
 * own, and everything it updates belongs to the fragment.
 */
class ConnectHomeStatusHandler(
    private val fragment: ConnectHomeFragment
) : (OnceValue<ConnectStatusInformation>) -> Unit {

    override fun invoke(once: OnceValue<ConnectStatusInformation>) {
        // consume() may return null, in which case the method does nothing and no view or field is
        // touched.
        val it = once.consume()
        if (it != null) {

            // Every non-null status clears the loading shimmers and the cached serial before
            // anything else is filled in.
            fragment.hideLoadingShimmers()
            fragment.cachedSerial = null
            // With an api_version, the version is stored and a Wi-Fi refresh is flagged. Without
            // one, only the app shimmer is hidden and the client-list step is skipped entirely.
            if (it.api_version != null) {
                fragment.firmwareVersion = it.api_version!!
                fragment.isWifiRefreshPending = true

                val viewModel = fragment.getHomeViewModel()
                val deviceProvider = viewModel.connectedDevices
                try {
                    // The second space-separated token of api_version is read as a major.minor
                    // version. For example, "X 2.0" gives 2.0, which is at least 1.9, so the client
                    // list is fetched.
                    val version = it.api_version!!.split(" ").toTypedArray()[1].split(".")
                    // A token that is not a number throws NumberFormatException, and a string with
                    // no space throws on the [1] index; both land in the catch below.
                    val major = version[0].toInt()
                    // A version with no dot counts as minor 0, so "X 3" gives 3.0 and fetches the
                    // list, while "X 1.8" gives major 1, minor 8 and does not.
                    val minor = if (version.size > 1) version[1].toInt() else 0
                    if (major > 1 || (major == 1 && minor >= 9)) viewModel.viewModelScope.launch(
                        viewModel.dispatchers.io()
                    ) { GetClientListLambda(viewModel)() }
                    else deviceProvider.value = OnceValue(null)
                } catch (e: Exception) {
                    // A malformed version string is handled the same way as an old one.
                    deviceProvider.value = OnceValue(null)
                }

            } else {
                fragment.hideAppShimmer()
            }

            // The home view model's username is copied into the Wi-Fi view model on each status.
            val username = fragment.getHomeViewModel().username
            fragment.wifiViewModel.value.username = username
            val binding = fragment.binding
            // The speed text is reset to a dash here, and nothing later in this method fills it
            // in.
            binding.connectionSpeedText.text = fragment.getString(R.string.placeholder_dash)
            binding.signalStrengthLayout.visibility = View.VISIBLE

            // When an ICCID is present, it is sent to checkIccid with true. When it is absent, the
            // low-data row is hidden and the fragment's SIM state is reset.
            if (it.auth?.modem?.iccid != null) {
                if (it.auth?.modem?.iccid != null) {
                    fragment.getHomeViewModel().checkIccid(it.auth!!.modem!!.iccid!!, true)
                }
                it.auth?.modem?.iccid
            } else {
                binding.lowDataLayout.visibility = View.GONE
                fragment.hideLoadingPlaceholders()
                fragment.resetSimState()
            }

            val deviceBand = binding.wifiBand
            // The band switch is forced on and disabled. The row always shows the 2.4 GHz SSID and
            // label, whatever other band data the status holds.
            deviceBand.bandSwitch.isChecked = true
            deviceBand.bandSwitch.isEnabled = false

            val networkName = it.auth?.wifi2ghz?.ssid ?: fragment.getString(R.string.placeholder_dash)
            deviceBand.ssidRow.valueText.text = networkName
            deviceBand.ghzRow.valueText.text = fragment.getString(R.string.ghz_2_4)

            val connectivityPolicY = it.policy
            val innerLayout = binding.connectivitySourceNameText
            val signalLayout = binding.signalStrengthValueText
            val connectionLayout = binding.connectInternet

            // The policy string decides what the source name, signal text and connection type
            // show. Any other value, including null, falls to the last branch and shows dashes.
            when (connectivityPolicY) {
                "wan_only", "wlwan_only" -> {
                    val internetSourceName = it.auth?.sta2ghz?.ssid ?: fragment.getString(R.string.placeholder_dash)
                    innerLayout.text = internetSourceName

                    val signalStrength = it.wifi_signal
                    // A signal text containing "No signal" is replaced by the localized string.
                    // Any other text, or null, is shown as received.
                    signalLayout.text = if (signalStrength != null && signalStrength.contains("No signal")) fragment.getString(R.string.no_signal) else it.wifi_signal
                    // cachedRegistrationId keeps the full modem signal text only when the
                    // wwan_only branch shortened it. Every other branch clears it, so a value from
                    // an earlier status is not left behind.
                    fragment.cachedRegistrationId = null

                    val connectionType = fragment.getString(R.string.wifi_24ghz)
                    connectionLayout.connectionTypeText.text = connectionType
                }

                "wwan_only" -> {
                    val provider = it.auth?.modem?.apn ?: fragment.getString(R.string.placeholder_dash)
                    innerLayout.text = provider

                    val signalStrength = it.modem_signal ?: fragment.getString(R.string.placeholder_dash)
                    // Texts longer than 9 characters are cut to their first 6 plus "...". For
                    // example, "ABCDEFGHIJ" (10 characters) is shown as "ABCDEF...", while texts
                    // of 9 or fewer characters are shown in full.
                    if (signalStrength.length > 9) {
                        signalLayout.text = "${signalStrength.substring(0, 6)}..."
                        fragment.cachedRegistrationId = signalStrength // Store full string
                    } else {
                        signalLayout.text = signalStrength
                        fragment.cachedRegistrationId = null // Reset if short
                    }

                    val telecomProvider = it.auth?.modem?.provider ?: fragment.getString(R.string.placeholder_dash)
                    // The connection-type string is formatted with the modem provider, or with a
                    // dash when the provider is missing.
                    val connectionType = fragment.getString(R.string.mobile_4g, telecomProvider)
                    connectionLayout.connectionTypeText.text = connectionType
                }

                "ewan_only" -> {
                    // Only the exact string "1" counts as Starlink; anything else, including null,
                    // shows Ethernet.
                    val isStarlinkUsed = it.has_starlink == "1"
                    if (isStarlinkUsed) {
                        val internetSourceName = fragment.getString(R.string.starlink)
                        innerLayout.text = internetSourceName

                        val signalStrength = fragment.getString(R.string.placeholder_dash)
                        signalLayout.text = signalStrength
                        fragment.cachedRegistrationId = null

                        val connectionType = fragment.getString(R.string.starlink)
                        connectionLayout.connectionTypeText.text = connectionType
                    } else {

                        val internetSourceName = fragment.getString(R.string.ethernet)
                        innerLayout.text = internetSourceName

                        val signalStrength = fragment.getString(R.string.placeholder_dash)
                        signalLayout.text = signalStrength
                        fragment.cachedRegistrationId = null

                        val connectionType = fragment.getString(R.string.ethernet)
                        connectionLayout.connectionTypeText.text = connectionType
                    }
                }

                else -> {

                    connectionLayout.connectionTypeText.text = fragment.getString(R.string.placeholder_dash)
                    innerLayout.text = fragment.getString(R.string.placeholder_dash)
                    signalLayout.text = fragment.getString(R.string.placeholder_dash)
                    fragment.cachedRegistrationId = null
                }
            }

            val internetStatus = it.internet_status
            val cloudConnection = binding.cloudConnection
            val statusTextColor: ColorStateList
            // The check is case-sensitive and a null status counts as not connected, so only text
            // starting with exactly "Connected to" takes this branch.
            if (internetStatus != null && internetStatus.startsWith("Connected to", ignoreCase = false)) {
                val cloudServices = cloudConnection.cloudServicesSection
                cloudServices.titleText.text = fragment.getString(R.string.cloud_services)
                val cloudText = fragment.getString(R.string.connected)
                cloudServices.statusText.text = cloudText
                (cloudServices.iconView as ImageView).setImageResource(R.drawable.ic_cloud_done_primary_24dp)

                connectionLayout.statusText.text = fragment.getString(R.string.connected)
                statusTextColor = ColorStateList.valueOf(
                    fragment.resources.getColor(R.color.brand_positive, fragment.requireContext().theme)
                )
                connectionLayout.statusIcon.imageTintList = statusTextColor


                val authData = it.auth
                // Wi-Fi connect info is pushed only when the 2.4 GHz station has both encrypt and
                // ssid set.
                if (authData?.sta2ghz?.encrypt != null && authData.sta2ghz?.ssid != null) {
                    // Unlisted values, including other spellings such as "wpa2", map to WPA_WPA2.
                    val encryptionType = when (authData.sta2ghz?.encrypt) {
                        "WPA2" -> ConnectNetworkEncryptionType.WPA2
                        "WPA" -> ConnectNetworkEncryptionType.WPA
                        "OPEN" -> ConnectNetworkEncryptionType.OPEN
                        else -> ConnectNetworkEncryptionType.WPA_WPA2
                    }

                    val connectInfo = WifiConnectInformation(
                        authData.sta2ghz?.ssid!!,
                        encryptionType,
                        ""
                    )
                    fragment.wifiViewModel.value.connectInfo.value = connectInfo
                    fragment.wifiViewModel.value.connectStatus.value = AuthState.Connected
                }

                // wasConnected is only ever set to true in this class. Once a connected status has
                // been seen, the missing-firmware case near the end shows the update dialog rather
                // than the no-internet one.
                fragment.wasConnected = true
                fragment.wifiViewModel.value.updateState(SetupStep.Connected)

            } else {
                val cloudServices = cloudConnection.cloudServicesSection
                cloudServices.titleText.text = fragment.getString(R.string.cloud_services)
                val cloudText1 = fragment.getString(R.string.not_connected)
                cloudServices.statusText.text = cloudText1
                (cloudServices.iconView as ImageView).setImageResource(R.drawable.ic_device_offline)

                connectionLayout.statusText.text = fragment.getString(R.string.not_connected)
                statusTextColor = ColorStateList.valueOf(
                    fragment.resources.getColor(R.color.brand_warning, fragment.requireContext().theme)
                )

                connectionLayout.statusIcon.imageTintList = statusTextColor
                // A not-connected status moves the Wi-Fi setup state back to FirstLaunch.
                fragment.wifiViewModel.value.updateState(SetupStep.FirstLaunch)
            }


            // Without GPS data, the GPS section is not touched and keeps whatever visibility it
            // had.
            if (it.gps != null) {
                // hasDeviceNameArg is true only while the switch and frequency are set from device
                // data, and it is cleared once pendingCommand has been stored.
                fragment.hasDeviceNameArg = true
                binding.dividerDeviceName.visibility = View.VISIBLE
                val reportGpsBinding = binding.gpsReporting
                reportGpsBinding.container.visibility = View.VISIBLE
                val gpsState = it.gps?.tracking == "true"

                val gpsSwitch = reportGpsBinding.reportSwitch
                gpsSwitch.isChecked = gpsState

                val frequencyLayout = reportGpsBinding.reportFrequencySelect
                // The frequency picker is shown only while tracking is exactly "true".
                frequencyLayout.visibility = if (gpsSwitch.isChecked) View.VISIBLE else View.GONE

                // Only known rates change the selection; others keep the current value
                val gpsRate = it.gps?.gpsrate
                if (gpsRate != null) {
                    // Rates are in seconds, so "300" selects the 5-minute label. For "10", the "
                    // (default)" suffix is stripped from the label before it is set.
                    when (gpsRate) {
                        "10" -> frequencyLayout.selectedValue = fragment.getString(R.string._10_seconds_default).replace(" (default)", "")
                        "30" -> frequencyLayout.selectedValue = fragment.getString(R.string._30_seconds)
                        "60" -> frequencyLayout.selectedValue = fragment.getString(R.string._1_minute)
                        "300" -> frequencyLayout.selectedValue = fragment.getString(R.string._5_minutes)
                        "600" -> frequencyLayout.selectedValue = fragment.getString(R.string._10_minutes)
                        "3600" -> frequencyLayout.selectedValue = fragment.getString(R.string._1_hour)
                        "86400" -> frequencyLayout.selectedValue = fragment.getString(R.string._1_day)
                        else -> fragment.getString(R.string.placeholder_dash)
                    }
                } else {
                    fragment.getString(R.string.placeholder_dash)
                }

                // pendingCommand takes whatever value the picker now holds, which is the previous
                // value when the rate was unknown or missing.
                fragment.pendingCommand = frequencyLayout.selectedValue
                fragment.hasDeviceNameArg = false

                // When gps.wifi_only is "true", SetGpsReportWithWifiLambda is run with false on
                // the IO dispatcher, without waiting for it.
                if (it.gps?.wifi_only == "true") {
                    val viewModel = fragment.getHomeViewModel()
                    viewModel.viewModelScope.launch(
                        viewModel.dispatchers.io()
                    ) { SetGpsReportWithWifiLambda(viewModel, false)() }
                }
            }

            cloudConnection.layoutContainer.visibility = View.VISIBLE

            val manufacturerInfoBinding = binding.manufacturerInfo

            // Serial and firmware come from the board data and are shown as received, null
            // included.
            manufacturerInfoBinding.tvSerialNumberValue.text = it.board?.serial_no
            manufacturerInfoBinding.tvFirmwareValue.text = it.board?.firmware
            binding.advancedSettingsText.visibility = View.VISIBLE

            cloudConnection.layoutContainer.visibility = View.VISIBLE
            binding.dividerCloudConnection.visibility = View.VISIBLE
            binding.dividerDataConnection.visibility = View.VISIBLE
            manufacturerInfoBinding.ivFirmware.visibility = View.VISIBLE

            fragment.wifiViewModel.value
            it.current_connection
            // busy is cleared only after the status has been written to the views.
            fragment.wifiViewModel.value.busy.value = false

            val resourcesAndRemoveBinding = binding.resourcesAndRemove
            // The reboot and reset controls are shown once any non-null status has arrived.
            resourcesAndRemoveBinding.btnReboot.visibility = View.VISIBLE
            resourcesAndRemoveBinding.llFactoryReset.visibility = View.VISIBLE
            resourcesAndRemoveBinding.btnReset.visibility = View.VISIBLE
            resourcesAndRemoveBinding.tvReset.visibility = View.VISIBLE

            // A firmware string sets iccidChecking only when it contains "AZTECH" or "BOTH". Its
            // third hyphen-separated token must be an eight-digit yyyyMMdd date; a missing token
            // or a bad date is caught and only logged, leaving iccidChecking unchanged.
            val firmware = it.board?.firmware
            if (firmware != null) {
                val viewModel = fragment.getHomeViewModel()
                val endDate = viewModel.endDate
                val currentDate = viewModel.startDate
                try {
                    // "AZTECH" is tested first, so a string holding both markers is compared with
                    // startDate. iccidChecking becomes true only when the firmware date is
                    // strictly earlier than the compared date, so an equal date gives false.
                    val isZte = firmware.contains("AZTECH", ignoreCase = false)
                    if (isZte) {
                        val firmwareDate = LocalDate.parse(
                            firmware.split("-").toTypedArray()[2],
                            DateTimeFormatter.BASIC_ISO_DATE
                        )
                        Logger2.log(currentDate.toString())
                        Logger2.log(firmwareDate.toString())
                        viewModel.iccidChecking.value = (firmwareDate.compareTo(currentDate) < 0)
                    } else if (firmware.contains("BOTH", ignoreCase = false)) {
                        val firmwareDate = LocalDate.parse(
                            firmware.split("-").toTypedArray()[2],
                            DateTimeFormatter.BASIC_ISO_DATE
                        )
                        Logger2.log(endDate.toString())
                        Logger2.log(firmwareDate.toString())
                        viewModel.iccidChecking.value = (firmwareDate.compareTo(endDate) < 0)
                    }
                } catch (e: Exception) {
                    Logger2.log(e.toString())
                }
            } else {
                // When there is no firmware at all, one of two dialogs opens, chosen by whether a
                // connected status has been seen before.
                if (fragment.wasConnected) {
                    fragment.showFirmwareUpdateDialog()
                } else {
                    fragment.showFirmwareNoInternetDialog()
                }
            }

            // A reload runs only when the network config has no first value and the phone reports
            // a network. It is launched on the view model's scope without a dispatcher, unlike the
            // IO launches above.
            if (fragment.getHomeViewModel().networkConfigState.value?.first == null) {
                if (fragment.networkStatusListener.networkAvailableFlow.value) {
                    val viewModel = fragment.getHomeViewModel()
                    val serial = fragment.deviceIdentifier
                    viewModel.viewModelScope.launch(
                        block = { ConnectHomeLoader(viewModel, serial!!, true).execute() }
                    )
                }
            }

            // The current local time, formatted by DateFormatter, is stored as the time of this
            // status update.
            val date = DateFormatter.format(LocalDateTime())
            fragment.deviceValueState.value = date
        }
    }
}
