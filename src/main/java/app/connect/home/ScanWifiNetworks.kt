/*
 * Scans for Wi-Fi networks through the device and turns the responses into WifiScanRecord entries
 * in viewModel.scanRecords, which ConnectWifi later filters. Both stored lists are emptied first,
 * so a failed or missing scan leaves them empty. WifiReceived and the records are posted only when
 * at least one record was built.
 */
package app.connect.home

import com.pelrotix.WDAL.devices.connect.enums.ConnectNetworkEncryptionType
import com.pelrotix.WDAL.devices.fensario.types.WifiScanRecord
import com.pelrotix.WDAL.devices.fensario.types.enums.APSecurityType
import com.pelrotix.WDAL.network.Result
import com.pelrotix.halo.domain.connect.ConnectWifiViewModel
import symeza.SetupStep
import logging.Logger2 as Logger

class ScanWifiNetworks(private val viewModel: ConnectWifiViewModel) {
    suspend operator fun invoke() {
        viewModel.scanResponses = arrayListOf()
        viewModel.scanRecords.clear()
        val result = viewModel.connect?.scanWifiNetworks(viewModel.username)
        when(result) {
            is Result.Success -> {
                Logger.log(result.data.toString())
                viewModel.scanResponses = result.data.toMutableList()
                viewModel.scanResponses.forEach {
                    // Responses with no encryption type are skipped, so they stay in scanResponses
                    // but never reach scanRecords.
                    if (it.encrypt != null) {
                        when (it.encrypt) {
                            ConnectNetworkEncryptionType.OPEN -> {
                                viewModel.scanRecords.add(WifiScanRecord(it.ssid, it.quality_percent, APSecurityType.Open))
                            }
                            ConnectNetworkEncryptionType.WPA -> {
                                viewModel.scanRecords.add(WifiScanRecord(it.ssid, it.quality_percent, APSecurityType.WPA))
                            }
                            ConnectNetworkEncryptionType.WPA2 -> {
                                viewModel.scanRecords.add(WifiScanRecord(it.ssid, it.quality_percent, APSecurityType.WPA2))
                            }
                            // The combined WPA/WPA2 mode maps to APSecurityType.WPA2Mixed; the
                            // other three types keep matching names.
                            ConnectNetworkEncryptionType.WPA_WPA2 -> {
                                viewModel.scanRecords.add(WifiScanRecord(it.ssid, it.quality_percent, APSecurityType.WPA2Mixed))
                            }
                        }
                    }
                }
                // An empty result posts nothing, so observers keep their previous step and list.
                if (viewModel.scanRecords.isNotEmpty()) {
                    viewModel.viewModelState.postValue(SetupStep.WifiReceived)
                    viewModel.scanResults.postValue(viewModel.scanRecords)
                }
            }
            is Result.Failure -> Logger.log(result.error.toString())
            else -> {}
        }

    }

}
