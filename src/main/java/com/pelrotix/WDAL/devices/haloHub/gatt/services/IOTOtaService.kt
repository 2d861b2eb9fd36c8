/*
 * Exposes the hub's OTA service: the control and reporting characteristics are registered under
 * SERVICE_IOT_OTA, and the class also drives them directly. Construction starts a coroutine on
 * Dispatchers.IO that collects reports from the reporting characteristic and re-publishes the
 * non-null ones on otaResult. Actions go out through the control characteristic, while
 * notification toggles go to the reporting characteristic.
 */
package com.pelrotix.WDAL.devices.haloHub.gatt.services

import com.pelrotix.WDAL.devices.haloHub.enums.IOTTargetHardware
import com.pelrotix.WDAL.devices.haloHub.enums.OTAEventAction
import com.pelrotix.WDAL.devices.haloHub.enums.OTAEventType
import com.pelrotix.WDAL.devices.haloHub.gatt.characteristics.IOTOtaControlCharacteristic
import com.pelrotix.WDAL.devices.haloHub.gatt.characteristics.IOTOtaReportingCharacteristic
import com.pelrotix.WDAL.devices.haloHub.models.OTAReportingResult
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import com.pelrotix.WDAL.response.CommandResponse
import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import ble2.GattServiceModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Groups the control and reporting characteristics under SERVICE_IOT_OTA. The instances passed in
 * are the ones registered with GattServiceModel and the ones this class reads and writes, so supplying
 * a substitute changes both.
 */
class IOTOtaService constructor(
    private val iotOtaControlCharacteristic: IOTOtaControlCharacteristic = IOTOtaControlCharacteristic(),
    private val iotOtaReportingCharacteristic: IOTOtaReportingCharacteristic = IOTOtaReportingCharacteristic()
) : GattServiceModel(
    PelrotixUUIDs.SERVICE_IOT_OTA.uuid,
    arrayOf(
        iotOtaControlCharacteristic,
        iotOtaReportingCharacteristic
    )
) {
    private val scope = CoroutineScope(Dispatchers.IO)


    /**
     * With no replay or buffer, a report that arrives while nobody collects otaResult is dropped,
     * and emit suspends until every current subscriber takes it, so a slow subscriber stalls the
     * forwarding coroutine.
     */
    private val _otaResult =
        MutableSharedFlow<Triple<PelrotixError?, OTAEventType, OTAReportingResult>>()
    val otaResult: SharedFlow<Triple<PelrotixError?, OTAEventType, OTAReportingResult>> = _otaResult.asSharedFlow()

    init {
        observeCharacteristics()
    }

    private fun observeCharacteristics() {
        // launch returns at once, so construction does not wait for reports; collection runs on
        // the IO dispatcher.
        scope.launch {
            iotOtaReportingCharacteristic.otaResult.collect(object : FlowCollector<Triple<PelrotixError?, OTAEventType, OTAReportingResult>?> {
                override suspend fun emit(value: Triple<PelrotixError?, OTAEventType, OTAReportingResult>?) {
                    // Only non-null reports are forwarded
                    if (value == null) return
                    _otaResult.emit(value)
                }
            })
        }
    }

    /**
     * Only the reporting characteristic's notifications are toggled; the control characteristic is
     * untouched.
     */
    fun disabledNotifications() {
        iotOtaReportingCharacteristic.disableNotifications()
    }

    fun enableNotifications() {
        iotOtaReportingCharacteristic.enableNotifications()
    }

    fun sendAction(
        action: OTAEventAction,
        updateName: String?,
        versionName: String?,
        targetHardware: IOTTargetHardware?
    ): CommandResponse {
        // The CommandResponse and the nullable arguments pass through unchanged; no checking
        // happens here.
        return iotOtaControlCharacteristic.sendAction(action, updateName, versionName, targetHardware)
    }
}
