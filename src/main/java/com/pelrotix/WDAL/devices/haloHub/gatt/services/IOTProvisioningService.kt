/*
 * Groups six GATT characteristics (scan, connection and device, each as a control/reporting pair)
 * into one service under the IoT provisioning service UUID. Command methods send through the
 * control characteristics and return their CommandResponse at once. Replies arrive later on the
 * reporting characteristics. Coroutines started at construction copy those replies into this
 * service's shared flows. Callers should subscribe to those flows and switch on notifications to
 * receive replies.
 */
package com.pelrotix.WDAL.devices.haloHub.gatt.services

import com.pelrotix.WDAL.devices.connect.response.BluetoothConfig
import com.pelrotix.WDAL.devices.connect.response.BluetoothData
import com.pelrotix.WDAL.devices.haloHub.enums.ConfigId
import com.pelrotix.WDAL.devices.haloHub.enums.DeviceReportingAction
import com.pelrotix.WDAL.devices.haloHub.enums.OTAEventType
import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningConnectionCommand
import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningControlCommand
import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningInterface
import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningScanCommand
import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningWifiSecurityType
import com.pelrotix.WDAL.devices.haloHub.enums.ScanEventAction
import com.pelrotix.WDAL.devices.haloHub.enums.TaskStatusUpdate
import com.pelrotix.WDAL.devices.haloHub.gatt.characteristics.IOTConnectionControlCharacteristic
import com.pelrotix.WDAL.devices.haloHub.gatt.characteristics.IOTConnectionReportingCharacteristic
import com.pelrotix.WDAL.devices.haloHub.gatt.characteristics.IOTDeviceControlCharacteristic
import com.pelrotix.WDAL.devices.haloHub.gatt.characteristics.IOTDeviceReportingCharacteristic
import com.pelrotix.WDAL.devices.haloHub.gatt.characteristics.IOTScanControlCharacteristic
import com.pelrotix.WDAL.devices.haloHub.gatt.characteristics.IOTScanReportingCharacteristic
import com.pelrotix.WDAL.devices.haloHub.interfaces.ScanEventResult
import com.pelrotix.WDAL.devices.haloHub.models.ConnectionReportingBLEResult
import com.pelrotix.WDAL.devices.haloHub.models.ConnectionReportingResult
import com.pelrotix.WDAL.devices.haloHub.models.OTAReportingResult
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import com.pelrotix.WDAL.response.CommandResponse
import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import ble2.GattServiceModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * The defaults build fresh characteristics. The same instances go into the parent's array and are
 * kept as fields, so the collectors below watch exactly the objects registered with the GATT
 * service. Injected instances must be the ones meant to carry traffic.
 */
class IOTProvisioningService(
    private val iotScanControlCharacteristic: IOTScanControlCharacteristic = IOTScanControlCharacteristic(),
    private val iotScanReportingCharacteristic: IOTScanReportingCharacteristic = IOTScanReportingCharacteristic(),
    private val iotConnectionControlCharacteristic: IOTConnectionControlCharacteristic = IOTConnectionControlCharacteristic(),
    private val iotConnectionReportingCharacteristic: IOTConnectionReportingCharacteristic = IOTConnectionReportingCharacteristic(),
    private val iotDeviceControlCharacteristic: IOTDeviceControlCharacteristic = IOTDeviceControlCharacteristic(),
    private val iotDeviceReportingCharacteristic: IOTDeviceReportingCharacteristic = IOTDeviceReportingCharacteristic()
) : GattServiceModel(
    PelrotixUUIDs.SERVICE_IOT_PROVISIONING.uuid,
    arrayOf(
        iotScanControlCharacteristic,
        iotScanReportingCharacteristic,
        iotConnectionControlCharacteristic,
        iotConnectionReportingCharacteristic,
        iotDeviceControlCharacteristic,
        iotDeviceReportingCharacteristic
    )
) {
    /**
     * Owns the six collector coroutines launched from init. They run on the IO dispatcher, apart
     * from any caller's lifecycle.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * These are MutableSharedFlow with no replay and no buffer. A value emitted while nothing is
     * subscribed is dropped, and a slow subscriber makes emit suspend, which stalls that
     * forwarding coroutine. The internal mutable side lets other code in the module emit directly;
     * outside code gets the read-only view declared below it.
     */
    internal val _sensorAdvertisingData = MutableSharedFlow<BluetoothData>()
    val sensorAdvertisingData = _sensorAdvertisingData.asSharedFlow()

    internal val _sensorConfigResult = MutableSharedFlow<Pair<TaskStatusUpdate, List<BluetoothConfig>>>()
    val sensorConfigResult = _sensorConfigResult.asSharedFlow()

    /**
     * Each element holds an optional error, the action that produced it, and an optional result.
     * Either the error or the result may be null, depending on what the device reported.
     */
    internal val _scanResult =
        MutableSharedFlow<Triple<PelrotixError?, ScanEventAction, ScanEventResult?>>()
    internal val _connectionReportingResult = MutableSharedFlow<ConnectionReportingResult>()
    internal val _connectionReportingBLEResult = MutableSharedFlow<ConnectionReportingBLEResult>()
    internal val _deviceReportingResult =
        MutableSharedFlow<Triple<PelrotixError?, DeviceReportingAction, ScanEventResult?>>()
    private val _otaResult =
        MutableSharedFlow<Triple<PelrotixError?, OTAEventType?, OTAReportingResult?>>()

    val connectionReportingResult = _connectionReportingResult.asSharedFlow()
    val connectionReportingBLEResult = _connectionReportingBLEResult.asSharedFlow()
    val scanResult = _scanResult.asSharedFlow()
    val deviceReportingResult = _deviceReportingResult.asSharedFlow()

    /**
     * Kotlin runs property initialisers and init blocks in declaration order, so scope and every
     * flow exist before the collectors start. Moving this block above those declarations would
     * make the collectors read uninitialised fields.
     */
    init {
        observeCharacteristics()
    }

    // Forwards the reporting characteristics' flows into this service's shared flows.
    private fun observeCharacteristics() {
        // Each source gets its own coroutine. That way a suspended emit on one flow does not hold
        // back the others. Null values from the reporting characteristics are skipped rather than
        // forwarded.
        scope.launch {
            iotScanReportingCharacteristic.scanResult.collect { result ->
                result?.let { scanResult ->
                    _scanResult.emit(scanResult)
                }
            }
        }
        scope.launch {
            iotConnectionReportingCharacteristic.connectionReportingResult.collect { result ->
                result?.let { reportingResult ->
                    _connectionReportingResult.emit(reportingResult)
                }
            }
        }
        scope.launch {
            iotConnectionReportingCharacteristic.connectionReportingBLEResult.collect { result ->
                result?.let { bleResult ->
                    _connectionReportingBLEResult.emit(bleResult)
                }
            }
        }
        scope.launch {
            iotDeviceReportingCharacteristic.reportingResult.collect { result ->
                result?.let { deviceResult ->
                    _deviceReportingResult.emit(deviceResult)
                }
            }
        }
        // These two sources are forwarded without a null filter, unlike the four above, so every
        // value they produce reaches subscribers.
        scope.launch {
            iotDeviceReportingCharacteristic.sensorConfigResult.collect { result ->
                result.let { deviceResult ->
                    _sensorConfigResult.emit(deviceResult)
                }
            }
        }
        scope.launch {
            iotDeviceReportingCharacteristic.sensorAdvertisingData.collect { result ->
                result.let { deviceResult ->
                    _sensorAdvertisingData.emit(deviceResult)
                }
            }
        }
    }

    /**
     * Each ConfigId is paired with the Int value to write. The reporting characteristic's config
     * list is cleared before the command is sent. Clearing afterwards could discard a reply that
     * had already arrived.
     */
    fun changeSensorConfig(
        macAddress: String,
        configIdList: List<Pair<ConfigId, Int>>
    ): CommandResponse {
        iotDeviceReportingCharacteristic.clearConfigList()
        return iotDeviceControlCharacteristic.changeSensorConfig(macAddress, configIdList)
    }

    /**
     * Only the three reporting characteristics carry notifications, so the control characteristics
     * are left alone. With notifications off, the forwarded flows stop receiving device replies.
     */
    fun disableNotifications() {
        iotScanReportingCharacteristic.disableNotifications()
        iotConnectionReportingCharacteristic.disableNotifications()
        iotDeviceReportingCharacteristic.disableNotifications()
    }

    /**
     * Same three reporting characteristics as disableNotifications. Call this before sending
     * commands whose replies are needed.
     */
    fun enableNotifications() {
        iotScanReportingCharacteristic.enableNotifications()
        iotConnectionReportingCharacteristic.enableNotifications()
        iotDeviceReportingCharacteristic.enableNotifications()
    }

    /**
     * Same clear-then-send order as changeSensorConfig, here for reading the listed config ids
     * from the sensor at macAddress.
     */
    fun querySensorConfig(macAddress: String, configIdList: List<ConfigId>): CommandResponse {
        iotDeviceReportingCharacteristic.clearConfigList()
        return iotDeviceControlCharacteristic.querySensorConfig(macAddress, configIdList)
    }

    /**
     * Passed straight through; resultId and macAddress go to the connection control characteristic
     * unchanged. The outcome arrives on connectionReportingBLEResult or connectionReportingResult,
     * not in the returned response.
     */
    fun setBleConnection(
        connectionCommand: ProvisioningConnectionCommand,
        resultId: Int,
        macAddress: String
    ): CommandResponse {
        return iotConnectionControlCharacteristic.setBleConnection(
            connectionCommand,
            resultId,
            macAddress
        )
    }

    /**
     * Sends a control command for the chosen interface through the device control characteristic.
     * Any reply comes back on deviceReportingResult.
     */
    fun setDeviceControl(
        commandType: ProvisioningControlCommand,
        iotInterface: ProvisioningInterface
    ): CommandResponse {
        return iotDeviceControlCharacteristic.setDeviceControl(commandType, iotInterface)
    }

    /**
     * scanDuration is forwarded without checks or conversion. Scan events come back on scanResult.
     */
    fun setScan(
        scanCommand: ProvisioningScanCommand,
        iotInterface: ProvisioningInterface,
        scanDuration: Int
    ): CommandResponse {
        return iotScanControlCharacteristic.setScan(scanCommand, iotInterface, scanDuration)
    }

    /**
     * The credentials and security type are handed unchanged to the connection control
     * characteristic. Connection progress is reported on connectionReportingResult.
     */
    fun setWifiConnection(
        connectionCommand: ProvisioningConnectionCommand,
        resultId: Int,
        username: String,
        passphrase: String,
        securityType: ProvisioningWifiSecurityType
    ): CommandResponse {
        return iotConnectionControlCharacteristic.setWifiConnection(
            connectionCommand,
            resultId,
            username,
            passphrase,
            securityType
        )
    }
}
