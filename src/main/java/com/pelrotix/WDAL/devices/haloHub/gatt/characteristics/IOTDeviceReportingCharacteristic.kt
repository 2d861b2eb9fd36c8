package com.pelrotix.WDAL.devices.haloHub.gatt.characteristics

import android.util.Log
import com.pelrotix.WDAL.devices.connect.response.BluetoothConfig
import com.pelrotix.WDAL.devices.connect.response.BluetoothData
import com.pelrotix.WDAL.devices.haloHub.enums.DeviceEventType
import com.pelrotix.WDAL.devices.haloHub.enums.DeviceReportingAction
import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningInterface
import com.pelrotix.WDAL.devices.haloHub.enums.TaskStatusUpdate
import com.pelrotix.WDAL.devices.haloHub.enums.TaskStatusValue
import com.pelrotix.WDAL.devices.haloHub.interfaces.ScanEventResult
import com.pelrotix.WDAL.devices.haloHub.parser.DeviceReportingParser
import com.pelrotix.WDAL.devices.haloHub.parser.ScanReportingCharParser
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.WDAL.toHex
import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import gatt.GattCharacteristic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * IOT_DEVICE_REPORTING_CHAR.
 *
 * This characteristic is receive-only from the data stream
 */
class IOTDeviceReportingCharacteristic : GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_IOT_DEVICE_REPORTING.uuid) {
    /**
     * Collection runs on the IO dispatcher for the life of this object. Nothing here cancels this
     * scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    // Config commands will emit BluetoothConfig multiple times, they are collected here until cleared
    private val configList: MutableList<BluetoothConfig> = mutableListOf()
    /**
     * These flows have no replay or buffer. A value emitted with no collector is lost, and with
     * collectors the emit suspends until they take it.
     */
    private val _reportingResult = MutableSharedFlow<Triple<PelrotixError?, DeviceReportingAction, ScanEventResult?>>()
    val reportingResult: SharedFlow<Triple<PelrotixError?, DeviceReportingAction, ScanEventResult?>> = _reportingResult.asSharedFlow()

    private val _sensorAdvertisingData = MutableSharedFlow<BluetoothData>()
    val sensorAdvertisingData: SharedFlow<BluetoothData> = _sensorAdvertisingData.asSharedFlow()

    // Emit the result and list when we get a DONE or ERROR status
    private val _sensorConfigResult = MutableSharedFlow<Pair<TaskStatusUpdate, List<BluetoothConfig>>>()
    val sensorConfigResult: SharedFlow<Pair<TaskStatusUpdate, List<BluetoothConfig>>> = _sensorConfigResult.asSharedFlow()
    
    init {
        // Collection starts at construction, so values are parsed from the first one received.
        this.observeData()
    }

    /**
     * Parse every received value and publish it on the matching flow
     */
    private fun observeData() {
        scope.launch {
            value.collect { data ->
                if (data.size <= 1) return@collect
                try {
                    Log.e("HaloHub", "Raw Bytes: ${data.toHex()}")
                    // Byte 1 picks the interface. Byte 0, the event type, is read only on the BLE
                    // path.
                    val pi = ScanReportingCharParser.parseProvisioningInterface(data[1]) // get the second byte which will always contain the interface

                    when (pi) {
                        ProvisioningInterface.WIFI -> {  // WIFI Interface
                            val result =  DeviceReportingParser.getResult(data)
                            _reportingResult.emit(result)
                        }
                        ProvisioningInterface.BLE -> { // BLE Interface
                            when (DeviceReportingParser.parseDeviceEventType(data[0])) { // get the first byte for parsing message type
                                DeviceEventType.SENSOR_DATA -> {
                                    val sensorData = DeviceReportingParser.parseSensorAdvertisingData(data)
                                    // A null parse result is dropped without logging.
                                    if (sensorData != null) {
                                        _sensorAdvertisingData.emit(sensorData)
                                        Log.d("HaloHub", sensorData.toString())
                                    }
                                }
                                DeviceEventType.SENSOR_CONFIG_INFO -> {
                                    val config = DeviceReportingParser.parseSensorConfigData(data)
                                    // Entries pile up across notifications and are removed only by
                                    // clearConfigList. A new query adds to old entries unless the
                                    // list is cleared first.
                                    synchronized(configList) { configList.add(config) }
                                    Log.d("HaloHub", config.toString())
                                }
                                DeviceEventType.TASK_STATUS_UPDATE -> {
                                    val update = DeviceReportingParser.parseSensorTaskUpdate(data)
                                    Log.d("HaloHub", update.toString())
                                    // Only DONE or ERROR publishes. Other statuses are logged and
                                    // otherwise ignored.
                                    if (update.status == TaskStatusValue.DONE || update.status == TaskStatusValue.ERROR) {
                                        // A copy is passed, so the next query's clearConfigList
                                        // and appends leave what collectors hold as it was.
                                        val snapshot = synchronized(configList) { configList.toList() }
                                        _sensorConfigResult.emit(Pair(update, snapshot))
                                    }
                                }
                                else -> {}
                            }
                        }
                        else -> {
                            // Any interface other than WIFI or BLE is logged and the value is
                            // dropped.
                            Log.e("HaloHub", "No valid interface found when parsing, or interface: ${pi.name} is not currently supported")
                        }
                    }
                } catch (e: PelrotixException) {
                    // A PelrotixException drops only this value and collection goes on. A null
                    // message is not logged.
                    e.message?.let { Log.e(TAG, it) }
                }
            }
        }
    }

    /**
     * Clear the config list
     *
     */
    fun clearConfigList() {
        synchronized(configList) { configList.clear() }
    }

    /**
     * Disable notifications for this characteristic
     *
     */
    fun disableNotifications() {
        this.setNotificationState(false)
    }

    /**
     * Enable notifications for this characteristic
     *
     */
    fun enableNotifications() {
        setNotificationState(true)
    }
}
