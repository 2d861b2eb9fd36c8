/*
 * Interprets Wi-Fi provisioning scan-control notifications, using the first byte to choose between
 * publishing scan records, updating network state and error, or updating network status. Scan
 * records come from the device's temporary list, which this class only reads; a selector of 0
 * emits that list. Network state and error interact, so an error can override a state reported in
 * the same payload.
 */
package com.pelrotix.WDAL.devices.fensario

import com.pelrotix.WDAL.devices.fensario.parser.ScanControlParser
import com.pelrotix.WDAL.devices.fensario.types.enums.FensarioNetworkState
import com.pelrotix.WDAL.logger.Logger
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.logger.LoggerEventType
import kotlinx.coroutines.flow.FlowCollector

internal class ScanControlCollector (
    private val fensario: Fensario,
    private val parser: ScanControlParser,
) : FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) {

        // Arrays shorter than two bytes are ignored, and so are selectors other than 0, 1 and 2.
        if (value.size <= 1) {
            return
        }

        when (value[0].toInt()) {
            0 -> {
                val copyOfTempScanRecords = fensario.wifiScanRecordsTemp
                // An empty list ends the call with no emission and no log.
                if (copyOfTempScanRecords.isEmpty()) {
                    return
                }
                fensario._wifiScanRecords.emit(fensario.wifiScanRecordsTemp)

                Logger.log(
                    message = "Wifi Scan Complete from Scan Control Characteristic",
                    event = LoggerEventType.ReadingDevice,
                    dataType = LoggerDataType.WifiProvisioningService,
                    tag = fensario._TAG,
                    stackId = "addWIFIBLEProvisioningServiceObservers"
                )
            }
            1 -> {
                parser.parseNetworkState(value)?.also {
                    fensario._networkState.value = it
                    if (it == FensarioNetworkState.Connected) {
                        fensario._networkError.value = null
                    }
                }
                // An error is stored only while none is held, and storing it forces the state to
                // Disconnected. For example, a payload with state Connected and an error first
                // clears the error, then stores the new one and overrides the state. If an error
                // is already held and the state is not Connected, the new error is dropped.
                parser.parseNetworkError(value)?.also {
                    if (fensario.networkError.value == null) {
                        fensario._networkError.value = it
                        fensario._networkState.value = FensarioNetworkState.Disconnected
                    }
                }

                Logger.log(
                    message = "Network State Update: ${fensario.networkState.value}\nNetwork Error: ${fensario.networkError.value}\nfrom Scan Control Characteristic",
                    event = LoggerEventType.ReadingDevice,
                    dataType = LoggerDataType.WifiProvisioningService,
                    tag = fensario._TAG,
                    stackId = "addWIFIBLEProvisioningServiceObservers"
                )
            }
            2 -> {
                parser.parseNetworkStatus(value)?.also {
                    fensario._networkStatus.value = it
                }

                Logger.log(
                    message = "Network Status Update: ${fensario.networkStatus.value} from Scan Control Characteristic",
                    event = LoggerEventType.ReadingDevice,
                    dataType = LoggerDataType.WifiProvisioningService,
                    tag = fensario._TAG,
                    stackId = "addWIFIBLEProvisioningServiceObservers"
                )
            }
        }
    }
}
