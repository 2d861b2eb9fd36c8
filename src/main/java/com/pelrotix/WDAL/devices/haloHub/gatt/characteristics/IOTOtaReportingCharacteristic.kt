/*
 * Turns raw OTA reporting notifications into parsed results published on a shared flow.
 * Construction starts an IO-dispatcher coroutine that collects the inherited value flow, logs each
 * payload in hex, parses it with OTAReportingParser and emits the resulting error, event type and
 * result triple.
 */
package com.pelrotix.WDAL.devices.haloHub.gatt.characteristics

import android.util.Log
import com.pelrotix.WDAL.devices.haloHub.enums.OTAEventType
import com.pelrotix.WDAL.devices.haloHub.models.OTAReportingResult
import com.pelrotix.WDAL.devices.haloHub.parser.OTAReportingParser
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.WDAL.toHex
import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import gatt.GattCharacteristic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentLinkedQueue

class IOTOtaReportingCharacteristic : GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_IOT_OTA_REPORTING.uuid) {
    private val scope  = CoroutineScope(Dispatchers.IO)

    /**
     * Created with no replay or buffer, so emit waits for current collectors, and results that
     * arrive while nothing collects otaResult are lost.
     */
    private val _otaResult = MutableSharedFlow<Triple<PelrotixError?, OTAEventType, OTAReportingResult>>()
    val otaResult = _otaResult.asSharedFlow()

    private val queuedValues = ConcurrentLinkedQueue<ByteArray>()

    init {
        this.observeData()
    }

    private fun observeData() {
        scope.launch {
            value.collect {
                Log.d(TAG, "Raw: " + it.toHex())

                // Payloads of zero or one byte are skipped before parsing.
                if (it.size <= 1) {
                    return@collect
                }

                try {
                    val ota = OTAReportingParser.getResult(it)
                    _otaResult.emit(ota)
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
