package com.pelrotix.WDAL.devices.haloHub.gatt.characteristics

import android.util.Log

import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningInterface
import com.pelrotix.WDAL.devices.haloHub.models.ConnectionReportingBLEResult
import com.pelrotix.WDAL.devices.haloHub.models.ConnectionReportingResult
import com.pelrotix.WDAL.devices.haloHub.parser.ConnectionReportingCharParser
import com.pelrotix.WDAL.devices.haloHub.parser.ScanReportingCharParser
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.WDAL.uuids.PelrotixUUIDs

import gatt.GattCharacteristic

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

import kotlinx.coroutines.Dispatchers

/**
 * A characteristic for getting Halo Hub connection reporting.
 */
class IOTConnectionReportingCharacteristic :
    GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_IOT_CONNECTION_REPORTING.uuid) {
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * There is no replay and no buffer. Emit suspends until every subscriber has taken the value,
     * and a report that arrives with no subscriber is not kept.
     */
    private val _connectionReportingResult = MutableSharedFlow<ConnectionReportingResult>()

    /**
     * A subscriber for the Halo Hub connection reporting system. This will notify subscribers when a non-BLE report event is received [ConnectionReportingResult].
     */
    val connectionReportingResult: SharedFlow<ConnectionReportingResult> = _connectionReportingResult.asSharedFlow()

    private val _connectionReportingBLEResult = MutableSharedFlow<ConnectionReportingBLEResult>()

    /**
     * A subscriber for the Halo Hub connection reporting system. This will notify subscribers when a BLE report event is received [ConnectionReportingBLEResult].
     */
    val connectionReportingBLEResult: SharedFlow<ConnectionReportingBLEResult> = _connectionReportingBLEResult.asSharedFlow()

    /**
     * Collection starts in the constructor, so values are routed as soon as the object exists,
     * even before notifications are enabled.
     */
    init {
        observeData()
    }

    private fun observeData() {
        val parser = ConnectionReportingCharParser()

        scope.launch {
            value.collect(object : FlowCollector<ByteArray> {
                override suspend fun emit(value: ByteArray) {
                    //Allow for at least the first two "header" bytes
                    if (value.size <= 1){
                        return
                    }

                    // A PelrotixException is logged and only that value is dropped, so later
                    // values are still handled. Any other exception ends this collector.
                    try {
                        // Byte 1 picks the interface. BLE reports go to their own flow, and every
                        // other interface goes to the general flow.
                        when (ScanReportingCharParser.parseProvisioningInterface(value[1])) {
                            ProvisioningInterface.BLE -> {
                                _connectionReportingBLEResult.emit(parser.parseConnectionReportingBLEResult(value))
                            }
                            else -> {
                                _connectionReportingResult.emit(parser.parseConnectionReportingResult(value))
                            }
                        }
                    } catch (error: PelrotixException) {
                        // An error with no message is dropped without a log line.
                        error.message?.let { Log.e(TAG, it) }
                    }
                }
            })
        }
    }

    /**
     * Disable notification for the characteristic. Use this to ignore all changes to the connection reporting's value.
     */
    fun disableNotifications() {
        setNotificationState(false)
    }

    /**
     * Enable notification for the characteristic. Use this to listen to the changes to the connection reporting's value.
     */
    fun enableNotifications() {
        setNotificationState(true)
    }
}
