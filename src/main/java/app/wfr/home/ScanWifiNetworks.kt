/*
 * Requests a Wi-Fi scan from the WFR device and turns each reported network into a WifiScanRecord
 * with a mapped security type. Both lists are cleared first so that results from an earlier scan
 * are not mixed in. Observers are notified only when at least one record was built. A failed scan
 * is only logged, and with no wfr nothing is posted at all.
 */
package app.wfr.home

import com.pelrotix.WDAL.devices.fensario.types.WifiScanRecord
import com.pelrotix.WDAL.devices.fensario.types.enums.APSecurityType
import com.pelrotix.WDAL.devices.wfr.enums.WFRNetworkEncryptResponseTypes
import com.pelrotix.WDAL.network.Result
import com.pelrotix.halo.domain.wfr.WFRWifiViewModel
import symeza.SetupStep
import logging.Logger2

suspend fun WFRWifiViewModel.scanWifiNetworks() {
    scanResponses.clear()
    scanRecords.clear()
    val v = wfr?.scanWifiNetworks(username)
    if (v is Result.Success) {
        Logger2.logger.log(v.data.toString())
        // scanResponses is replaced by a new list here, while scanRecords is cleared and then
        // filled in place.
        scanResponses = v.data.toMutableList()
        for (response in scanResponses) {
            when (response.encrypt) {
                WFRNetworkEncryptResponseTypes.OPEN -> scanRecords.add(
                    WifiScanRecord(response.ssid,response.quality_percent,
                        APSecurityType.Open)
                )
                WFRNetworkEncryptResponseTypes.WPA -> scanRecords.add(
                    WifiScanRecord(response.ssid,response.quality_percent,
                        APSecurityType.WPA)
                )
                // WPA2PSK maps to WPA2 and WPA2AES maps to WPA2Mixed. Any encryption value not
                // listed falls to the else branch, so that network gets no record.
                WFRNetworkEncryptResponseTypes.WPA2PSK -> scanRecords.add(
                    WifiScanRecord(response.ssid,response.quality_percent,
                        APSecurityType.WPA2)
                )
                WFRNetworkEncryptResponseTypes.WPA2AES -> scanRecords.add(
                    WifiScanRecord(response.ssid,response.quality_percent,
                        APSecurityType.WPA2Mixed)
                )
                WFRNetworkEncryptResponseTypes.WEP -> scanRecords.add(
                    WifiScanRecord(response.ssid,response.quality_percent,
                        APSecurityType.WEP)
                )
                else -> {}
            }
        }
        // If the scan returns nothing, or only unmapped types, no state or results are posted, and
        // observers keep their previous values.
        if (scanRecords.isNotEmpty()) {
            wifiState.postValue(SetupStep.WifiReceived)
            scanResults.postValue(scanRecords)
        }
    } else if (v is Result.Failure) {
        Logger2.logger.log(v.error.toString())
    }
}
