/*
 * Consumes a WFR status and fills the home screen from it, then updates the Wi-Fi view model and
 * starts background work. Nearly every field is read from the indoor unit first and the outdoor
 * unit second, falling back to a placeholder dash when both are missing. The internet source picks
 * which source name, signal and source label appear. The internet status picks the cloud section,
 * connect status and setup step. Coroutines run on the home model's IO dispatcher: a
 * signal-strength fetch when an ICCID is known, and a password check on every status.
 */
package app.callbacks4

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import app.notifications.OnceValue
import app.wfr.home.fetchSignalStrengthCoroutine
import app.wfr.home.PasswordCheckCoroutine
import androidx.lifecycle.viewModelScope
import com.pelrotix.WDAL.devices.connect.enums.ConnectNetworkEncryptionType
import com.pelrotix.WDAL.devices.connect.model.WifiConnectInformation
import com.pelrotix.WDAL.devices.wfr.response.WFRStatus
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.wfr.WFRHomeFragment
import dates.DateFormatter
import symeza.AuthState
import symeza.SetupStep
import kotlinx.coroutines.launch
import org.joda.time.LocalDateTime
import java.util.Locale

class WfrStatusHandler(
    private val homeFragment: WFRHomeFragment
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        // When consume() returns null the whole update is skipped; a value that is not a OnceValue
        // makes the cast throw.
        @Suppress("UNCHECKED_CAST")
        (value as OnceValue<WFRStatus?>).consume()?.let { status ->
            homeFragment.statusReceived = true
            homeFragment.showLoadedState()
            homeFragment.pendingSsid = null

            homeFragment.wifiModel.username = homeFragment.homeModel.defaultPassword
            homeFragment.binding.signalStrengthLayout.visibility = View.VISIBLE
            homeFragment.binding.deviceNotConnectedLayout.visibility = View.GONE

            // Indoor wins over outdoor: with no indoor data and an outdoor speed of "50", the text
            // is "50". With neither, it is the dash.
            val connectionSpeed = status.status.indoor?.connection_speed
                ?: status.status.outdoor?.connection_speed
                ?: homeFragment.getString(R.string.placeholder_dash)
            homeFragment.binding.connectionSpeedText.text = connectionSpeed


            // An empty string stands for no ICCID. A known ICCID starts the signal-strength fetch
            // off the main thread and becomes removalId. No ICCID hides the low-data layout
            // instead.
            val networkIccid: String =
                status.status.indoor?.modem1?.iccid ?: status.status.outdoor?.modem1?.iccid
                ?: ""
            if (networkIccid != "") {
                val model = homeFragment.homeModel
                model.viewModelScope.launch(
                    model.dispatchers.io(),
                    block = { fetchSignalStrengthCoroutine(model, networkIccid, true) }
                )
                homeFragment.removalId = networkIccid
            } else {
                homeFragment.binding.lowDataLayout.visibility = View.GONE
            }

            // The band switch is forced on and disabled, so the user cannot change it. Only the
            // 2.4 GHz row gets a real label, and the 5 GHz row shows the dash.
            homeFragment.binding.wifiBand.bandSwitch.isChecked = true
            homeFragment.binding.wifiBand.bandSwitch.isEnabled = false


            // The shown Wi-Fi name is the 2.4 GHz private network SSID.
            val internalWifiName = status.status.indoor?.private2ghz?.ssid
                ?: status.status.outdoor?.private2ghz?.ssid
                ?: homeFragment.getString(R.string.placeholder_dash)
            homeFragment.binding.wifiBand.ssidRow.value.text = internalWifiName
            homeFragment.binding.wifiBand.bandRow24.value.text =
                homeFragment.getString(R.string.ghz_2_4)
            homeFragment.binding.wifiBand.bandRow5.value.text =
                homeFragment.getString(R.string.placeholder_dash)

            homeFragment.binding.wifiBand.divider.visibility = View.VISIBLE

            // The 2.4 GHz station SSID is the upstream network name. It is shown for the wifi
            // source and also stored in connectInfo when the status is Connected.
            val internetSourceName = status.status.indoor?.sta2ghz?.ssid
                ?: status.status.outdoor?.sta2ghz?.ssid
                ?: homeFragment.getString(R.string.placeholder_dash)

            // Lowercasing with Locale.ROOT makes the case-sensitive contains checks below match
            // any casing regardless of device locale. Null, when neither unit reports a source,
            // fails every check and reaches the all-dash branch.
            val connectivity2 =
                status.status.indoor?.internet_source?.lowercase(Locale.ROOT)
                    ?: status.status.outdoor?.internet_source?.lowercase(Locale.ROOT)

            // Branches are tested in order with contains, so a source naming both, such as
            // "wfrcontrol wifi", takes the first branch only.
            if (connectivity2?.contains("wfrcontrol", false) == true) {
                homeFragment.binding.connectivitySourceNameText.text =
                    homeFragment.getString(R.string.wfr_control)
                val signal = status.status.indoor?.sta2ghz?.signal
                    ?: status.status.outdoor?.sta2ghz?.signal
                    ?: homeFragment.getString(R.string.placeholder_dash)
                homeFragment.binding.signalStrengthValueText.text = signal
                homeFragment.binding.connectInternet.sourceText.text =
                    homeFragment.getString(R.string.wfr_control)
            } else if (connectivity2?.contains("wifi", false) == true) {
                homeFragment.binding.connectivitySourceNameText.text = internetSourceName
                val signal = status.status.indoor?.sta2ghz?.signal
                    ?: status.status.outdoor?.sta2ghz?.signal
                    ?: homeFragment.getString(R.string.placeholder_dash)
                homeFragment.binding.signalStrengthValueText.text = signal
                homeFragment.binding.connectInternet.sourceText.text =
                    homeFragment.getString(R.string.wifi_24ghz)
            } else if (connectivity2?.contains("cellular", false) == true) {
                // Cellular shows the APN as the source name and passes the carrier into the
                // mobile_4g string.
                val carrier = status.status.indoor?.modem1?.apn
                    ?: status.status.outdoor?.modem1?.apn
                homeFragment.binding.connectivitySourceNameText.text = carrier
                // The signal is read from the indoor modem only, so an outdoor-only unit shows the
                // dash here.
                val signalText = status.status.indoor?.modem1?.signal
                homeFragment.binding.signalStrengthValueText.text = signalText?.toString()
                    ?: homeFragment.getString(R.string.placeholder_dash)
                val allText =
                    status.status.indoor?.modem1?.carrier ?: status.status.outdoor?.modem1?.carrier
                homeFragment.binding.connectInternet.sourceText.text =
                    homeFragment.getString(R.string.mobile_4g, allText)
            } else if (connectivity2?.contains("ethernet", false) == true) {
                homeFragment.binding.connectivitySourceNameText.text =
                    homeFragment.getString(R.string.ethernet)
                homeFragment.binding.signalStrengthValueText.text =
                    homeFragment.getString(R.string.placeholder_dash)
                homeFragment.binding.connectInternet.sourceText.text =
                    homeFragment.getString(R.string.ethernet)
            } else {
                homeFragment.binding.connectInternet.sourceText.text =
                    homeFragment.getString(R.string.placeholder_dash)
                homeFragment.binding.connectivitySourceNameText.text =
                    homeFragment.getString(R.string.placeholder_dash)
                homeFragment.binding.signalStrengthValueText.text =
                    homeFragment.getString(R.string.placeholder_dash)
            }

            // Only "Connected" in any casing counts. An empty or any other status takes the
            // not-connected branch.
            val status1 =
                status.status.indoor?.internet_status ?: status.status.outdoor?.internet_status
                ?: ""
            if (status1.equals("Connected", ignoreCase = true)) {
                homeFragment.binding.cloudConnection.cloudServicesSection.title.text =
                    homeFragment.getString(R.string.cloud_services)
                homeFragment.binding.cloudConnection.cloudServicesSection.status.text =
                    homeFragment.getString(R.string.connected)
                (homeFragment.binding.cloudConnection.cloudServicesSection.icon as ImageView).setImageResource(
                    R.drawable.ic_cloud_done_primary_24dp
                )
                homeFragment.binding.connectInternet.statusText.text =
                    homeFragment.getString(R.string.connected)
                homeFragment.binding.connectInternet.statusIcon.imageTintList =
                    ColorStateList.valueOf(
                        homeFragment.resources.getColor(
                            R.color.brand_positive,
                            homeFragment.requireContext().theme
                        )
                    )
                // On connection, connectInfo gets the upstream SSID with WPA and an empty third
                // argument, then the connect status and the Connected setup step are posted.
                homeFragment.wifiModel.connectInfo.setValue(
                    WifiConnectInformation(
                        internetSourceName,
                        ConnectNetworkEncryptionType.WPA,
                        ""
                    )
                )
                homeFragment.wifiModel.connectStatus.postValue(AuthState.Connected)
                homeFragment.wifiModel.postViewModelState(SetupStep.Connected)
            } else {
                homeFragment.binding.cloudConnection.cloudServicesSection.title.text =
                    homeFragment.getString(R.string.cloud_services)
                homeFragment.binding.cloudConnection.cloudServicesSection.status.text =
                    homeFragment.getString(R.string.not_connected)
                (homeFragment.binding.cloudConnection.cloudServicesSection.icon as ImageView).setImageResource(
                    R.drawable.ic_device_offline
                )
                homeFragment.binding.connectInternet.statusText.text =
                    homeFragment.getString(R.string.not_connected)
                homeFragment.binding.connectInternet.statusIcon.imageTintList =
                    ColorStateList.valueOf(
                        homeFragment.resources.getColor(
                            R.color.brand_warning,
                            homeFragment.requireContext().theme
                        )
                    )
                // Without a connection only the setup step is reset, to FirstLaunch; connectInfo
                // and connectStatus keep their earlier values.
                homeFragment.wifiModel.postViewModelState(SetupStep.FirstLaunch)
            }
            homeFragment.binding.cloudConnection.layoutContainer.visibility = View.VISIBLE
            // Firmware uses the same indoor-then-outdoor-then-dash fallback.
            homeFragment.binding.manufacturerInfo.tvFirmwareValue.text =
                status.status.indoor?.firmware
                    ?: status.status.outdoor?.firmware
                    ?: homeFragment.getString(R.string.placeholder_dash)


            // These sections are revealed only after their contents are filled, so they never show
            // stale or empty values from this status.
            homeFragment.binding.advancedSettingsText.visibility = View.VISIBLE
            homeFragment.binding.cloudConnection.layoutContainer.visibility = View.VISIBLE
            homeFragment.binding.dividerCloudConnection.visibility = View.VISIBLE
            homeFragment.binding.dividerDataConnection.visibility = View.VISIBLE
            homeFragment.binding.manufacturerInfo.ivFirmware.visibility = View.VISIBLE
            // Only makes sure the Wi-Fi view model has been created
            homeFragment.wifiModel
            // busy is cleared only after all views are updated.
            homeFragment.wifiModel.busy.setValue(false)
            homeFragment.binding.resourcesAndRemove.removeContainer.visibility = View.VISIBLE
            val passwordModel = homeFragment.homeModel
            val password = passwordModel.defaultPassword
            // The password check runs on every status received, with the home model's default
            // password, on the IO dispatcher.
            passwordModel.viewModelScope.launch(
                passwordModel.dispatchers.io(),
                block = PasswordCheckCoroutine(passwordModel, password)
            )
            // The current local time is formatted and pushed to placeholderText as the last step
            // of each update.
            val formattedDate = DateFormatter.format(LocalDateTime())
            homeFragment.placeholderText.value = formattedDate
        }
    }
}
