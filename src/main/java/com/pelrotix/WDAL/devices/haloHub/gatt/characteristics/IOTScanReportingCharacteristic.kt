/*
 * Decodes scan reporting notifications and republishes them on a shared flow as error, action and
 * result triples. Construction starts an IO-dispatcher coroutine that collects the inherited value
 * flow. The second byte of each payload selects the provisioning interface. Only Wi-Fi or BLE
 * payloads are passed whole to ScanEventParser and emitted.
 */
package com.pelrotix.WDAL.devices.haloHub.gatt.characteristics

import android.util.Log
import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningInterface
import com.pelrotix.WDAL.devices.haloHub.enums.ScanEventAction
import com.pelrotix.WDAL.devices.haloHub.interfaces.ScanEventResult
import com.pelrotix.WDAL.devices.haloHub.parser.ScanEventParser
import com.pelrotix.WDAL.devices.haloHub.parser.ScanReportingCharParser
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import gatt.GattCharacteristic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class IOTScanReportingCharacteristic: GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_IOT_SCAN_REPORTING.uuid) {
    private val scope  = CoroutineScope(Dispatchers.IO)
    /**
     * Internal rather than private, so code in the same module can emit into it as well. It has no
     * replay or buffer, so results emitted while nothing collects scanResult are lost.
     */
    internal val _scanResult = MutableSharedFlow<Triple<PelrotixError?, ScanEventAction, ScanEventResult?>>()
    val scanResult = _scanResult.asSharedFlow()

    init {
        this.observeData()
    }

    private fun observeData() {
        scope.launch {
            value.collect {
                // At least two bytes are required, because index 1 is read next.
                if (it.size <= 1) {
                    return@collect
                }

                try {
                    val interfaceState = ScanReportingCharParser.parseProvisioningInterface(it[1])

                    when (interfaceState) {
                        ProvisioningInterface.WIFI,
                        ProvisioningInterface.BLE -> {
                            val scanEvent = ScanEventParser.getScanResult(it)
                            _scanResult.emit(scanEvent)
                        }
                        else -> {
                            Log.e(TAG, "No valid interface found when parsing.")
                        }
                    }
                } catch (e: PelrotixException) {
                    e.message?.let { msg -> Log.e(TAG, msg) }
                }

            }
        }
    }

    fun disableNotifications() {
        setNotificationState(false)
    }

    fun enableNotifications() {
        setNotificationState(true)
    }
}
