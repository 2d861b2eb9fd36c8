/*
 * Models a Halo Hub peripheral on top of the BLE base class: it mirrors the hub's connectivity,
 * GPS, power and firmware characteristics into StateFlows, drives OTA updates and sends
 * provisioning commands. After GATT discovery, collectors are launched on each characteristic's
 * value flow, notifications are turned on and every characteristic is read once, so the StateFlows
 * fill from both reads and notifications. OTA suspend functions send an action through
 * iotOtaService and resume from the first report delivered by setOtaReportingHandler. Provisioning
 * calls (scans, connections, sensor config, Wi-Fi query) send the command, then attach a handler
 * on the matching provisioning-service flow and return the CommandResponse at once, with results
 * reaching the caller's callback later. All of this goes through obGatt with safe calls, and the
 * OTA fields otaInProgress, currentOtaState and currentOtaProgress are shared between
 * startOtaUpdate, resetLocalOtaProperties and the reporting callback.
 */
package com.pelrotix.WDAL.devices.haloHub

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import android.content.Context
import android.util.Log
import app.bluetooth.ScanObserver
import ble.BluetoothDevice2
import ble.OBAdvertisementData
import com.pelrotix.WDAL.devices.connect.response.BluetoothConfig
import com.pelrotix.WDAL.devices.connect.response.BluetoothData
import com.pelrotix.WDAL.devices.haloHub.enums.CellularCarrierPriority
import com.pelrotix.WDAL.devices.haloHub.enums.CloudStatus
import com.pelrotix.WDAL.devices.haloHub.enums.ConfigId
import com.pelrotix.WDAL.devices.haloHub.enums.DeviceReportingAction
import com.pelrotix.WDAL.devices.haloHub.enums.GPSLockState
import com.pelrotix.WDAL.devices.haloHub.enums.IOTTargetHardware
import com.pelrotix.WDAL.devices.haloHub.enums.InternetSource
import com.pelrotix.WDAL.devices.haloHub.enums.InternetStatus
import com.pelrotix.WDAL.devices.haloHub.enums.OTAEventAction
import com.pelrotix.WDAL.devices.haloHub.enums.OTAEventType
import com.pelrotix.WDAL.devices.haloHub.enums.PowerMode
import com.pelrotix.WDAL.devices.haloHub.enums.PowerSource
import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningConnectionCommand
import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningControlCommand
import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningInterface
import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningScanCommand
import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningWifiSecurityType
import com.pelrotix.WDAL.devices.haloHub.enums.ScanEventAction
import com.pelrotix.WDAL.devices.haloHub.enums.TaskStatusUpdate
import com.pelrotix.WDAL.devices.haloHub.error.HaloHubError
import com.pelrotix.WDAL.devices.haloHub.gatt.HaloHubGatt
import com.pelrotix.WDAL.devices.haloHub.interfaces.ScanEventResult
import com.pelrotix.WDAL.devices.haloHub.models.ConnectionReportingBLEResult
import com.pelrotix.WDAL.devices.haloHub.models.ConnectionReportingResult
import com.pelrotix.WDAL.devices.haloHub.models.DeviceReportingResult
import com.pelrotix.WDAL.devices.haloHub.models.HaloSymeZaResult
import com.pelrotix.WDAL.devices.haloHub.models.OTAReportingResult
import com.pelrotix.WDAL.devices.pelrotix.enum_.PelrotixDeviceType
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.WDAL.devices.pelrotix.parser.DeviceInformationParser
import com.pelrotix.WDAL.ota.OTACompatible
import com.pelrotix.WDAL.ota.OTAError
import com.pelrotix.WDAL.ota.OTARebootState
import com.pelrotix.WDAL.ota.OTAStatusSnapshot
import com.pelrotix.WDAL.ota.OTAUpdateState
import com.pelrotix.WDAL.response.CommandResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Represents one Halo Hub over BLE. Only device, context and delegate are forwarded to the
 * BluetoothDevice2 base, and obGatt supplies the hub-specific services. It also implements the
 * shared Pelrotix device and OTA interfaces, and some OTA entry points only throw, so callers must
 * use the hub-specific overloads.
 */
class HaloHub(
    device: BluetoothDevice? = null,
    scanResult: ScanResult? = null,
    var context: Context,
    delegate: ScanObserver
) : BluetoothDevice2<HaloHubGatt>(
    device = device,
    context = context,
    delegate = delegate
), PelrotixDevice, OTACompatible {
    // region - PelrotixDevice properties
    private val _TAG = "HaloHub"
    /**
     * Every characteristic collector and the connection and sensor-config handlers run in this one
     * Default-dispatcher scope. Nothing in this class cancels it, so those collectors stay active
     * for as long as their source flows keep emitting.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Called by the base class once services are discovered. Observers are attached before
     * notifications are enabled and reads are issued, so the first values that come back already
     * have a collector to store them.
     */
    override fun gattDiscoveryCompleted() {
        // When shouldRetainReference() is true, the collectors are not launched again here.
        // Notifications are still enabled and the initial reads still go out.
        if (!shouldRetainReference()) {
            addValueObservers()
        }
        enableNotifications()
    }

    /**
     * Starts as a fresh HaloHubGatt. Every use goes through ?., so if this is null, observers
     * launch nothing and commands return the fallback CommandResponse.
     */
    override var obGatt: HaloHubGatt? = HaloHubGatt()

    /**
     * Each underscore-prefixed MutableStateFlow in this region starts as null and holds the latest
     * value its collector parsed; the paired StateFlow is the read-only view for observers.
     * firmwareRevision is filled by FirmwareRevisionCollector using a DeviceInformationParser.
     */
    val _firmwareRevision = MutableStateFlow<String?>(null)
    val firmwareRevision: StateFlow<String?> = _firmwareRevision

    val _internetSource = MutableStateFlow<InternetSource?>(null)
    val internetSource: StateFlow<InternetSource?> = _internetSource

    val _internetStatus = MutableStateFlow<InternetStatus?>(null)
    val internetStatus: StateFlow<InternetStatus?> = _internetStatus

    val _cloudStatus = MutableStateFlow<CloudStatus?>(null)
    val cloudStatus: StateFlow<CloudStatus?> = _cloudStatus

    val _cellularCarrier = MutableStateFlow<String?>(null)
    val cellularCarrier: StateFlow<String?> = _cellularCarrier

    val _cellularTowerId = MutableStateFlow<Long?>(null)
    val cellularTowerId: StateFlow<Long?> = _cellularTowerId

    val _cellularSignalStrength = MutableStateFlow<Long?>(null)
    val cellularSignalStrength: StateFlow<Long?> = _cellularSignalStrength

    val _cellularCarrierPriority = MutableStateFlow<CellularCarrierPriority?>(null)
    val cellularCarrierPriority: StateFlow<CellularCarrierPriority?> = _cellularCarrierPriority

    val _gpsLockState = MutableStateFlow<GPSLockState?>(null)
    val gpsLockState: StateFlow<GPSLockState?> = _gpsLockState

    val _gpsCoordinates = MutableStateFlow<Pair<Double, Double>?>(null)
    val gpsCoordinates: StateFlow<Pair<Double, Double>?> = _gpsCoordinates

    /**
     * Stored as (hours, seconds) from the first two payload bytes, as taken apart in
     * observeGPSReportingIntervalChar.
     */
    val _gpsReportingInterval = MutableStateFlow<Pair<Long, Long>?>(null)
    val gpsReportingInterval: StateFlow<Pair<Long, Long>?> = _gpsReportingInterval

    /**
     * Holds the first payload byte read as unsigned, so the range is 0 to 255.
     */
    val _internalBatteryLevel = MutableStateFlow<Int?>(null)
    val internalBatteryLevel: StateFlow<Int?> = _internalBatteryLevel

    val _powerSource = MutableStateFlow<PowerSource?>(null)
    val powerSource: StateFlow<PowerSource?> = _powerSource

    val _powerSourceVoltage = MutableStateFlow<Long?>(null)
    val powerSourceVoltage: StateFlow<Long?> = _powerSourceVoltage

    val _powerMode = MutableStateFlow<PowerMode?>(null)
    val powerMode: StateFlow<PowerMode?> = _powerMode

    /**
     * Copied as-is from the provisioning service's sensorAdvertisingData flow by
     * observeSensorAdvertisingData.
     */
    val _sensorAdvertisingData = MutableStateFlow<BluetoothData?>(null)
    val sensorAdvertisingData: StateFlow<BluetoothData?> = _sensorAdvertisingData
    // endregion

    // region - OtaCompatible properties
    private var _isAutoConnectAfterUpdateEnabled: Boolean = true

    override fun isAutoConnectAfterUpdateEnabled(): Boolean = _isAutoConnectAfterUpdateEnabled
    /**
     * Derived entirely from currentOtaState, so it is true only while that state is REBOOTING.
     */
    override fun isAttemptingRebootAfterUpdate(): Boolean = currentOtaState == OTAUpdateState.REBOOTING
    /**
     * Set to true by the four-argument startOtaUpdate and back to false only by
     * resetLocalOtaProperties.
     */
    private var otaInProgress: Boolean = false
    override fun isOtaInProgress(): Boolean = otaInProgress

    /**
     * Internal so the OTA reporting callback in this module can record state and progress.
     * resetLocalOtaProperties returns them to IDLE and 0.
     */
    internal var currentOtaState: OTAUpdateState = OTAUpdateState.IDLE
    internal var currentOtaProgress: Int? = 0
    private val _rebootStateDuringOtaUpdate = MutableSharedFlow<OTARebootState>()

    /**
     * Resolves to true only when the first OTA report after QUERY_UPDATES has no error and carries
     * a result. A report with an error, or with neither an error nor a result, gives false.
     */
    override suspend fun isOtaUpdateAvailable(): Boolean = suspendCoroutine { cont ->
        val otaType = OTAEventAction.QUERY_UPDATES
        val response = obGatt?.iotOtaService?.sendAction(otaType, null, null, null)
        // A null response means obGatt or its OTA service is missing. It returns false immediately
        // without attaching a handler, so the call cannot hang waiting for a report.
        if (response == null) {
            cont.resume(false)
            return@suspendCoroutine
        }
        setOtaReportingHandler { error, _, result ->
            cont.resume(error == null && result != null)
        }
        response ?: CommandResponse(byteArrayOf(), listOf("Oops.. something went wrong"))
    }

    /**
     * Sends QUERY_UPDATES and waits for an OTA report. An error resumes with a PelrotixException
     * wrapping it, and a result resumes with that result. A report with neither leaves the
     * coroutine suspended until a later report.
     */
    override suspend fun getAvailableOtaUpdate(): OTAReportingResult =
        suspendCoroutine { cont ->
            val otaType = OTAEventAction.QUERY_UPDATES
            val response = obGatt?.iotOtaService?.sendAction(otaType, null, null, null)
            setOtaReportingHandler { error, _, result ->
                if (error != null) {
                    cont.resumeWithException(PelrotixException(error))
                } else if (result != null) {
                    cont.resume(result)
                }
            }
            response ?: CommandResponse(byteArrayOf(), listOf("Oops.. something went wrong"))
        }

    /**
     * The hub offers no firmware query through this interface, so this always throws
     * GET_CURRENT_FIRMWARE_UNSUPPORTED. The firmware revision is exposed through the
     * firmwareRevision StateFlow instead.
     */
    override suspend fun getCurrentFirmware(): String {
        throw PelrotixException(OTAError.GET_CURRENT_FIRMWARE_UNSUPPORTED)
    }


    /**
     * The interface overload cannot carry the name, version and target hardware the hub needs, so
     * it always throws. Callers must use the four-argument startOtaUpdate.
     */
    override fun startOtaUpdate(onStatusChanged: (OTAStatusSnapshot) -> Unit) {
        throw PelrotixException(HaloHubError.ALTERNATE_START_UPDATE_COMMAND_REQUIRED)
    }

    /**
     * Sends START_UPDATE with the given name, version and target hardware. Each OTA report's state
     * and progress are stored and passed to onStatusChanged (StartOtaUpdateReportingCallback).
     */
    fun startOtaUpdate(
        updateName: String,
        versionName: String,
        targetHardware: IOTTargetHardware,
        onStatusChanged: (OTAStatusSnapshot) -> Unit
    ) {
        Log.d(
            TAG,
            "Attempting to start HaloHub OTA update with:\nupdateName = $updateName\nversionName = $versionName\ntargetHardware = $targetHardware"
        )
        val otaType = OTAEventAction.START_UPDATE
        obGatt?.iotOtaService?.sendAction(otaType, updateName, versionName, targetHardware)
        // The flag is set after the action is sent whether or not obGatt was present. It stays
        // true until resetLocalOtaProperties runs.
        otaInProgress = true
        setOtaReportingHandler(StartOtaUpdateReportingCallback(this, onStatusChanged, this))
    }

    /**
     * Sends CANCEL_UPDATE and resumes true when the first OTA report has no error, whatever its
     * result. The response is not checked before the handler is attached.
     */
    override suspend fun cancelOtaUpdate(): Boolean = suspendCoroutine { cont ->
        val otaType = OTAEventAction.CANCEL_UPDATE
        val response = obGatt?.iotOtaService?.sendAction(otaType, null, null, null)
        setOtaReportingHandler { error, _, _ ->
            cont.resume(error == null)
        }
        response
            ?: CommandResponse(byteArrayOf(), listOf("Oops.. something went wrong"))
    }

    /**
     * Same pattern as cancelOtaUpdate, with RESUME_UPDATE: true exactly when the next report
     * carries no error.
     */
    override suspend fun resumeOtaUpdate(): Boolean = suspendCoroutine { cont ->
        val otaType = OTAEventAction.RESUME_UPDATE
        val response = obGatt?.iotOtaService?.sendAction(otaType, null, null, null)
        setOtaReportingHandler { error, _, _ ->
            cont.resume(error == null)
        }
        response
            ?: CommandResponse(byteArrayOf(), listOf("Oops.. something went wrong"))
    }

    /**
     * Same pattern as cancelOtaUpdate, with SUSPEND_UPDATE: true exactly when the next report
     * carries no error.
     */
    override suspend fun suspendOtaUpdate(): Boolean = suspendCoroutine { cont ->
        val otaType = OTAEventAction.SUSPEND_UPDATE
        val response = obGatt?.iotOtaService?.sendAction(otaType, null, null, null)
        setOtaReportingHandler { error, _, _ ->
            cont.resume(error == null)
        }
        response
            ?: CommandResponse(byteArrayOf(), listOf("Oops.. something went wrong"))
    }

    override fun onRebootFailure() {
        TODO("Not yet implemented")
    }

    override fun onRebootStart() {
        TODO("Not yet implemented")
    }

    override fun onRebootSuccessful() {
        TODO("Not yet implemented")
    }

    // endregion

    // region - PelrotixDevice functions
    private fun readDeviceInformation() {
        // Reads are started with empty callbacks, so a value only reaches the StateFlows through
        // the collectors that watch each characteristic's value flow. This gives the flows an
        // initial value without waiting for a notification.
        this.obGatt?.deviceInformationService?.let { deviceInformationService ->
            deviceInformationService.firmwareRevisionChar?.asyncRead {}
        }
        this.obGatt?.iotConnectivityStatusService?.let { iotConnectivityStatusService ->
            iotConnectivityStatusService.internetStatusChar?.asyncRead {}
            iotConnectivityStatusService.internetSourceChar?.asyncRead {}
            iotConnectivityStatusService.cloudStatusChar?.asyncRead {}
            iotConnectivityStatusService.cellularCarrierChar?.asyncRead {}
            iotConnectivityStatusService.cellularCarrierPriorityChar?.asyncRead {}
            iotConnectivityStatusService.cellularTowerIdChar?.asyncRead {}
            iotConnectivityStatusService.cellularSignalStrengthChar?.asyncRead {}
        }
        this.obGatt?.iotGpsService?.let { iotGpsService ->
            iotGpsService.lockStateChar?.asyncRead {}
            iotGpsService.gpsCoordinatesChar?.asyncRead {}
            iotGpsService.gpsReportingIntervalChar?.asyncRead {}
        }
        this.obGatt?.iotDevicePowerService?.let { iotDevicePowerService ->
            iotDevicePowerService.internalBatteryLevelChar?.asyncRead {}
            iotDevicePowerService.powerSourceChar?.asyncRead {}
            iotDevicePowerService.powerSourceVoltageChar?.asyncRead {}
            iotDevicePowerService.powerModeChar?.asyncRead {}
        }
    }

    override fun type(): PelrotixDeviceType = PelrotixDeviceType.HALO_HUB
    override fun serialNumber(): String = "Unknown"

    // endregion

    // region - BluetoothDevice2

    override fun isTypeMatchFor(advData: OBAdvertisementData, peripheral: ScanResult): Boolean {
        // Matches when the advertised name equals the Halo Hub raw name ignoring case, so
        // "HALOHUB" and "halohub" are treated alike if that is the raw name. An advertisement with
        // no name never matches.
        return advData.deviceName?.let { name ->
            name.equals(PelrotixDeviceType.HALO_HUB.raw, ignoreCase = true)
        } ?: false
    }

    /**
     * Builds a fresh hub from the shared context and the given delegate. advData and peripheral
     * are not passed on, so the new instance starts with a null device and scanResult.
     */
    override fun newInstance(
        advData: OBAdvertisementData,
        peripheral: ScanResult,
        delegate: ScanObserver
    ): BluetoothDevice2<HaloHubGatt> = HaloHub(context = context, delegate = delegate)

    /**
     * Each call launches one more collector per characteristic in scope. Calling it twice would
     * leave two collectors writing the same StateFlow, and the shouldRetainReference check in
     * gattDiscoveryCompleted decides whether it runs.
     */
    private fun addValueObservers() {
        Log.d(_TAG, "Observers added")

        // Connectivity Status
        addConnectivityStatusObservers()

        // GPS
        addGpsServiceObservers()

        // Power
        addDevicePowerObservers()

        // Device Info
        addDeviceInformationObservers()

        // BluetoothData (Sensor Data)
        observeSensorAdvertisingData()
    }

    /**
     * Touches only the provisioning and OTA services. Connectivity, GPS and power characteristics
     * keep whatever notification state they had.
     */
    private fun disableNotifications() {
        obGatt?.iotProvisioningService?.disableNotifications()
        obGatt?.iotOtaService?.disabledNotifications()
    }

    /**
     * Enables notifications on 7 connectivity, 3 GPS and 4 power characteristics plus the
     * provisioning and OTA services. Firmware revision gets no subscription and is only read, by
     * the readDeviceInformation call at the end.
     */
    private fun enableNotifications() {
        // Provisioning
        obGatt?.iotProvisioningService?.enableNotifications()

        // OTA
        obGatt?.iotOtaService?.enableNotifications()

        // Connectivity
        obGatt?.iotConnectivityStatusService?.let {
            it.cellularCarrierChar.setNotificationState(true)
            it.internetStatusChar.setNotificationState(true)
            it.internetSourceChar.setNotificationState(true)
            it.cloudStatusChar.setNotificationState(true)
            it.cellularCarrierPriorityChar.setNotificationState(true)
            it.cellularSignalStrengthChar.setNotificationState(true)
            it.cellularTowerIdChar.setNotificationState(true)
        }

        // GPS
        obGatt?.iotGpsService?.let {
            it.lockStateChar.setNotificationState(true)
            it.gpsReportingIntervalChar.setNotificationState(true)
            it.gpsCoordinatesChar.setNotificationState(true)
        }

        // Power
        obGatt?.iotDevicePowerService?.let {
            it.internalBatteryLevelChar.setNotificationState(true)
            it.powerSourceChar.setNotificationState(true)
            it.powerSourceVoltageChar.setNotificationState(true)
            it.powerModeChar.setNotificationState(true)
        }

        // Device info
        readDeviceInformation()
    }

    // endregion

    // region - Observers
    private fun addConnectivityStatusObservers() {
        observeCellularCarrierChar()
        observeCellularCarrierPriorityChar()
        observeCloudStatusChar()
        observeInternetStatusChar()
        observeCellularSignalStrengthChar()
        observeInternetSourceChar()
        observeCellularTowerIdChar()
    }

    private fun addGpsServiceObservers() {
        observeGPSReportingIntervalChar()
        observeGPSCoordChar()
        observeGPSLockStateChar()
    }

    private fun addDevicePowerObservers() {
        observeInternalBatteryLevelChar()
        observePowerModeChar()
        observePowerSourceVoltageChar()
        observePowerSourceChar()
    }

    /**
     * Firmware revision and cellular carrier are the two characteristics decoded through
     * DeviceInformationParser. Each observer builds its own parser instance.
     */
    private fun addDeviceInformationObservers() {
        val parser = DeviceInformationParser()
        scope.launch {
            obGatt?.deviceInformationService?.let {
                it.firmwareRevisionChar?.value?.collect(FirmwareRevisionCollector(parser, this@HaloHub))
            }
        }
    }

    private fun observeCellularCarrierChar() {
        val parser = DeviceInformationParser()
        scope.launch {
            obGatt?.iotConnectivityStatusService?.let {
                it.cellularCarrierChar?.value?.let {
                    it.collect(CellularCarrierCollector(parser, this@HaloHub))
                }
            }
        }
    }

    private fun observeCellularCarrierPriorityChar() {
        scope.launch {
            obGatt?.iotConnectivityStatusService?.let {
                it.cellularCarrierPriorityChar?.value?.let {
                    it.collect(CellularCarrierPriorityCollector(this@HaloHub))
                }
            }
        }
    }

    private fun observeCellularSignalStrengthChar() {
        scope.launch {
            obGatt?.iotConnectivityStatusService?.let {
                it.cellularSignalStrengthChar?.value?.let {
                    it.collect(CellularSignalStrengthCollector(this@HaloHub))
                }
            }
        }
    }

    private fun observeCellularTowerIdChar() {
        scope.launch {
            obGatt?.iotConnectivityStatusService?.let {
                it.cellularTowerIdChar?.value?.let {
                    it.collect(CellularTowerIdCollector(this@HaloHub))
                }
            }
        }
    }

    private fun observeCloudStatusChar() {
        scope.launch {
            obGatt?.iotConnectivityStatusService?.let {
                it.cloudStatusChar?.value?.let {
                    it.collect(CloudStatusCollector(this@HaloHub))
                }
            }
        }
    }

    /**
     * Coordinates are decoded by GpsCoordinatesCollector into a latitude/longitude-style pair of
     * Doubles held in gpsCoordinates.
     */
    private fun observeGPSCoordChar() {
        scope.launch {
            obGatt?.iotGpsService?.let {
                it.gpsCoordinatesChar?.value?.let {
                    it.collect(GpsCoordinatesCollector(this@HaloHub))
                }
            }
        }
    }

    private fun observeGPSLockStateChar() {
        scope.launch {
            obGatt?.iotGpsService?.let {
                it.lockStateChar?.value?.let {
                    it.collect(GpsLockStateCollector(this@HaloHub))
                }
            }
        }
    }

    /**
     * Decoded inline rather than by a collector class: byte 1 is taken as hours and byte 0 as
     * seconds, each read unsigned.
     */
    private fun observeGPSReportingIntervalChar() {
        scope.launch {
            obGatt?.iotGpsService?.let {
                it.gpsReportingIntervalChar?.value?.let { charUUID ->
                    charUUID.collect { payload ->
                        val hours = payload.getOrNull(1)?.toUByte()?.toLong()
                        val seconds = payload.getOrNull(0)?.toUByte()?.toLong()

                        // A payload shorter than two bytes leaves the previous interval in place
                        // instead of storing a partial pair.
                        if (hours != null && seconds != null) {
                            _gpsReportingInterval.update { Pair(hours, seconds) }
                        }
                    }
                }
            }
        }
    }

    private fun observeInternalBatteryLevelChar() {
        scope.launch {
            obGatt?.iotDevicePowerService?.let {
                it.internalBatteryLevelChar?.value?.let {
                    it.collect { payload ->
                        payload.firstOrNull()?.let {
                            // The byte is read as unsigned, so 0xC8 (signed -56) is stored as 200.
                            // An empty payload is skipped and the last level is kept.
                            val level = it.toUByte().toInt()
                            _internalBatteryLevel.update { level }
                        }
                    }
                }
            }
        }
    }

    private fun observeInternetSourceChar() {
        scope.launch {
            obGatt?.iotConnectivityStatusService?.let {
                it.internetSourceChar?.value?.let {
                    it.collect(InternetSourceCollector(this@HaloHub))
                }
            }
        }
    }

    private fun observeInternetStatusChar() {
        scope.launch {
            obGatt?.iotConnectivityStatusService?.let {
                it.internetStatusChar?.value?.let {
                    it.collect(InternetStatusCollector(this@HaloHub))
                }
            }
        }
    }

    private fun observePowerModeChar() {
        scope.launch {
            obGatt?.iotDevicePowerService?.let {
                it.powerModeChar?.value?.let {
                    it.collect(PowerModeCollector(this@HaloHub))
                }
            }
        }
    }

    private fun observePowerSourceChar() {
        scope.launch {
            obGatt?.iotDevicePowerService?.let {
                it.powerSourceChar?.value?.let {
                    it.collect(PowerSourceCollector(this@HaloHub))
                }
            }
        }
    }

    private fun observePowerSourceVoltageChar() {
        scope.launch {
            obGatt?.iotDevicePowerService?.let {
                it.powerSourceVoltageChar?.value?.let {
                    it.collect(PowerSourceVoltageCollector(this@HaloHub))
                }
            }
        }
    }

    /**
     * Forwards every BluetoothData emitted by the provisioning service into _sensorAdvertisingData
     * with no filtering or parsing.
     */
    private fun observeSensorAdvertisingData() {
        scope.launch {
            obGatt?.iotProvisioningService?.let {
                it.sensorAdvertisingData?.collect { data ->
                    _sensorAdvertisingData.update { data }
                }
            }
        }
    }

    // endregion

    // region - Reporting functions

    internal fun resetLocalOtaProperties() {
        // Puts all local OTA bookkeeping back to its starting values, so isOtaInProgress and
        // isAttemptingRebootAfterUpdate both read false afterward.
        Log.d(TAG, "OTA process either completed or failed - resetting all OTA progress.")
        otaInProgress = false
        currentOtaState = OTAUpdateState.IDLE
        currentOtaProgress = 0
    }

    /**
     * Holds the single live BLE-connection collector so that a new setBleConnection can stop the
     * previous one.
     */
    private var connectionBLEHandlerJob: Job? = null

    private fun setConnectionBLEHandler(
        callback: (ret: ConnectionReportingBLEResult) -> Unit
    ) {
        // Cancelling first means only the most recent setBleConnection callback receives BLE
        // connection reports. Without this, every earlier callback would also fire on each report.
        connectionBLEHandlerJob?.cancel()
        connectionBLEHandlerJob = scope.launch {
            obGatt?.iotProvisioningService?.let {
                it.connectionReportingBLEResult?.let {
                    it.collect { payload ->
                        callback(payload)
                    }
                }
            }
        }
    }

    /**
     * Forwards each ConnectionReportingResult from the provisioning service to the callback
     * unchanged, and stops listening after the join's final one (SetConnectionHandlerEmitter).
     */
    private fun setConnectionHandler(
        callback: (ret: ConnectionReportingResult) -> Unit
    ) {
        // Unlike the BLE variant, no Job is kept here. Earlier handlers are not cancelled by a
        // later call and end only when SetConnectionHandlerEmitter stops them.
        scope.launch {
            obGatt?.iotProvisioningService?.let {
                it.connectionReportingResult?.let {
                    it.collect(SetConnectionHandlerEmitter({ payload ->
                        callback(payload)
                    }, this))
                }
            }
        }
    }

    /**
     * Sends a device-control command and narrows each report's result to T. A non-T result or a
     * null result both become INVALID_DEVICE_REPORTING_RESULT_CAST, which replaces any error the
     * report carried.
     */
    private inline fun <reified T> setDeviceReporting(
        command: ProvisioningControlCommand,
        pi: ProvisioningInterface,
        crossinline callback: (PelrotixError?, DeviceReportingAction, T?) -> Unit
    ): CommandResponse {
        val response = obGatt?.iotProvisioningService?.setDeviceControl(command, pi)
        setDeviceReportingHandler { error, event, result ->
            result?.let {
                if (it is T) {
                    callback(error, event, it)
                } else {
                    callback(HaloHubError.INVALID_DEVICE_REPORTING_RESULT_CAST, event, null)
                }
            } ?: callback(HaloHubError.INVALID_DEVICE_REPORTING_RESULT_CAST, event, null)
        }

        return response ?: CommandResponse(byteArrayOf(), listOf("Oops.. something went wrong"))
    }

    /**
     * Every call makes a new handler scope and collector on deviceReportingResult. Earlier
     * handlers are not cancelled here, so overlapping queries each receive the same reports until
     * their emitters end them.
     */
    private fun setDeviceReportingHandler(
        callback: (PelrotixError?, DeviceReportingAction, ScanEventResult?) -> Unit
    ) {
        // Each handler collects in its own scope, which the emitter cancels on a final event.
        val handlerScope = CoroutineScope(Dispatchers.Default)
        handlerScope.launch {
            obGatt?.iotProvisioningService?.deviceReportingResult?.collect(SetDeviceReportingHandlerEmitter(callback, handlerScope))
        }
    }

    /**
     * Sends QUERY on the Wi-Fi interface and passes each device report to onResponseReceived. It
     * returns the command's response immediately, before any report arrives.
     */
    fun queryWifiDevices(
        onResponseReceived: (PelrotixError?, DeviceReportingAction, DeviceReportingResult?) -> Unit
    ): CommandResponse {
        val command = ProvisioningControlCommand.QUERY
        val pi = ProvisioningInterface.WIFI
        val response = obGatt?.iotProvisioningService?.setDeviceControl(command, pi)
        setDeviceReportingHandler { error, event, result ->
            if (result != null) {
                // Any result that is not a DeviceReportingResult, and also a null result, reaches
                // the caller as INVALID_DEVICE_REPORTING_RESULT_CAST with a null result. The
                // report's own error is dropped in both cases, unlike the scan handlers, which
                // pass it through on null.
                val deviceResult = result as? DeviceReportingResult
                if (deviceResult != null) {
                    onResponseReceived(error, event, deviceResult)
                } else {
                    onResponseReceived(
                        HaloHubError.INVALID_DEVICE_REPORTING_RESULT_CAST,
                        event,
                        null
                    )
                }
            } else {
                onResponseReceived(
                    HaloHubError.INVALID_DEVICE_REPORTING_RESULT_CAST,
                    event,
                    null
                )
            }
        }

        // The fallback is returned when obGatt or the provisioning service is missing: empty bytes
        // and one message. The handler has already been attached by then.
        response?.let { return it }

        return CommandResponse(byteArrayOf(), listOf("Oops.. something went wrong"))
    }

    /*
    OTA Specific
     */
    private inline fun <reified T> setOtaReporting(
        otaAction: OTAEventAction,
        updateName: String?,
        versionName: String?,
        targetHardware: IOTTargetHardware?,
        crossinline callback: (PelrotixError?, OTAEventType, T?) -> Unit
    ): CommandResponse {
        // Generic OTA send plus typed report delivery. sendAction receives the name, version and
        // hardware as given, and the OTA suspend functions pass null for all three.
        val response = obGatt?.iotOtaService?.sendAction(
            otaAction,
            updateName,
            versionName,
            targetHardware
        )
        // The cast uses as?, so a result of another type simply arrives as null with the original
        // error untouched. This differs from setScan, which substitutes INVALID_SCAN_RESULT_CAST
        // in that case.
        setOtaReportingHandler { error, event, result ->
            callback(error, event, result as? T)
        }

        return response ?: CommandResponse(byteArrayOf(), listOf("Oops.. something went wrong"))
    }

    /**
     * Every OTA suspend function and startOtaUpdate goes through here, and each call adds a new
     * collector on otaResult in its own scope. A second OTA call before the first handler ends
     * means both see the next report.
     */
    private fun setOtaReportingHandler(
        callBack: (PelrotixError?, OTAEventType, OTAReportingResult?) -> Unit
    ) {
        // Each handler collects in its own scope, which the emitter cancels on a final event.
        val handlerScope = CoroutineScope(Dispatchers.Default)
        handlerScope.launch {
            obGatt?.iotOtaService?.otaResult?.collect(SetOtaReportingHandlerEmitter(callBack, handlerScope))
        }
    }

    /**
     * Generic scan with typed results. A non-T result becomes INVALID_SCAN_RESULT_CAST, while a
     * null result forwards the handler's error and event unchanged.
     */
    private inline fun <reified T> setScan(
        scanCommand: ProvisioningScanCommand,
        pi: ProvisioningInterface,
        duration: Int,
        crossinline callback: (PelrotixError?, ScanEventAction, T?) -> Unit
    ): CommandResponse {
        val response = obGatt?.iotProvisioningService?.setScan(scanCommand, pi, duration)
        setScanHandler { error, event, result ->
            result?.let {
                if (it is T) {
                    callback(error, event, it)
                } else {
                    callback(HaloHubError.INVALID_SCAN_RESULT_CAST, event, null)
                }
            } ?: callback(error, event, null)
        }

        return response ?: CommandResponse(byteArrayOf(), listOf("Oops.. something went wrong"))
    }

    /**
     * Shared by setScan, setBleScan and setWifiScan, so every active scan handler sees each
     * scanResult emission until its emitter ends it.
     */
    private fun setScanHandler(
        callback: (PelrotixError?, ScanEventAction, ScanEventResult?) -> Unit
    ) {
        // Each handler collects in its own scope, which the emitter cancels on a final event.
        val handlerScope = CoroutineScope(Dispatchers.Default)
        handlerScope.launch {
            obGatt?.iotProvisioningService?.scanResult?.collect(SetScanHandlerEmitter(callback, handlerScope))
        }
    }

    /**
     * Sensor config results are forwarded unchanged. querySensorConfig and changeSensorConfig both
     * listen on this same flow; each handler ends after the first result, its own command's answer.
     */
    private fun setSensorConfigResponseHandler(
        callback: (Pair<TaskStatusUpdate, List<BluetoothConfig>>) -> Unit
    ) {
        scope.launch {
            obGatt?.iotProvisioningService?.let {
                it.sensorConfigResult?.let {
                    it.take(1).collect { result ->
                        callback(result)
                    }
                }
            }
        }
    }

    // endregion

    //region - Connection functions
    fun setBleConnection(
        connectionCommand: ProvisioningConnectionCommand,
        resultId: Int,
        macAddress: String,
        onResponseReceived: (ConnectionReportingBLEResult) -> Unit
    ): CommandResponse {
        // The BLE connection command is sent first, then logged, and only then is the handler
        // attached.
        val response =
            obGatt?.iotProvisioningService?.setBleConnection(
                connectionCommand,
                resultId,
                macAddress
            )

        // Each byte is printed as two uppercase hex digits and joined with commas, so the bytes 1
        // and -96 log as "01,A0". A null response logs "Null command".
        val commandString = response?.encodedCommand?.joinToString(",") {
            String.format("%02X", it)
        } ?: "Null command"
        Log.d(_TAG, commandString)

        // Replaces any previous BLE connection handler through setConnectionBLEHandler, so only
        // this call's onResponseReceived gets future BLE reports.
        setConnectionBLEHandler { result ->
            (onResponseReceived)(result)
        }
        response?.let { return it }
        return CommandResponse(byteArrayOf(), listOf("Oops.. something went wrong"))
    }

    /**
     * Sends a Wi-Fi join with the SSID-style username, the passphrase and the security type, then
     * forwards connection reports through setConnectionHandler until the emitter ends it.
     */
    fun setWifiConnection(
        connectionCommand: ProvisioningConnectionCommand,
        resultId: Int,
        username: String,
        passphrase: String,
        securityType: ProvisioningWifiSecurityType,
        onResponseReceived: (ConnectionReportingResult) -> Unit
    ): CommandResponse {
        val response =
            obGatt?.iotProvisioningService?.setWifiConnection(
                connectionCommand,
                resultId,
                username,
                passphrase,
                securityType
            )

        setConnectionHandler { result ->
            (onResponseReceived)(result)
        }
        response?.let { return it }
        return CommandResponse(byteArrayOf(), listOf("Oops.. something went wrong"))
    }
    // endregion

    fun setBleScan(
        scanCommand: ProvisioningScanCommand,
        scanDuration: Int,
        onResponseReceived: (
            error: PelrotixError?,
            scanEventAction: ScanEventAction,
            ret: HaloSymeZaResult?
        ) -> Unit
    ): CommandResponse {
        // Any non-null result that is not a HaloSymeZaResult becomes INVALID_SCAN_RESULT_CAST
        // with the event kept. A null result passes the handler's error and event through
        // unchanged, so device-side scan errors reach the caller as they are.
        val pi = ProvisioningInterface.BLE
        // The scan targets the BLE interface, and scanDuration is passed to the provisioning
        // service unchanged.
        val response = obGatt?.iotProvisioningService?.setScan(scanCommand, pi, scanDuration)

        setScanHandler { error, event, result ->
            if (result != null) {
                val haloHubResult = result as? HaloSymeZaResult
                if (haloHubResult != null) {
                    onResponseReceived(error, event, haloHubResult)
                } else {
                    onResponseReceived(
                        HaloHubError.INVALID_SCAN_RESULT_CAST,
                        event,
                        null
                    )
                }
            } else {
                onResponseReceived(error, event, null)
            }
        }

        response?.let { return it }

        return CommandResponse(byteArrayOf(), listOf("Oops.. something went wrong"))
    }

    /**
     * Same result mapping as setBleScan, with the scan sent on the Wi-Fi interface instead of BLE.
     */
    fun setWifiScan(
        scanCommand: ProvisioningScanCommand,
        scanDuration: Int,
        onResponseReceived: (
            error: PelrotixError?,
            scanEventAction: ScanEventAction,
            ret: HaloSymeZaResult?
        ) -> Unit
    ): CommandResponse {
        val pi = ProvisioningInterface.WIFI
        val response = obGatt?.iotProvisioningService?.setScan(scanCommand, pi, scanDuration)
        setScanHandler { error, event, result ->
            if (result != null) {
                val haloHubResult = result as? HaloSymeZaResult
                if (haloHubResult != null) {
                    onResponseReceived(error, event, haloHubResult)
                } else {
                    onResponseReceived(
                        HaloHubError.INVALID_SCAN_RESULT_CAST,
                        event,
                        null
                    )
                }
            } else {
                onResponseReceived(error, event, null)
            }
        }

        response?.let { return it }

        return CommandResponse(byteArrayOf(), listOf("Oops.. something went wrong"))
    }

    /**
     * Asks the hub for the listed config IDs of the sensor at macAddress. onResponseReceived gets
     * exactly one status-and-config pair, because the handler takes only the first
     * sensorConfigResult emission.
     */
    fun querySensorConfig(
        macAddress: String,
        configIdList: List<ConfigId>,
        onResponseReceived: (Pair<TaskStatusUpdate, List<BluetoothConfig>>) -> Unit
    ): CommandResponse {
        val response = obGatt?.iotProvisioningService?.querySensorConfig(macAddress, configIdList)

        val commandString = response?.encodedCommand?.joinToString(",") {
            String.format("%02X", it)
        } ?: "Null command"
        Log.d(_TAG, commandString)

        setSensorConfigResponseHandler { result ->
            (onResponseReceived)(result)
        }

        response?.let { return it }

        // The fallback message here is the shorter "Oops". Callers comparing fallback text must
        // not assume it matches the other commands.
        return CommandResponse(byteArrayOf(), listOf("Oops"))
    }

    /**
     * Each pair sets one config ID to the given Int on the sensor at macAddress. The answer
     * arrives through the same single-shot sensorConfigResult handler as querySensorConfig.
     */
    fun changeSensorConfig(
        macAddress: String,
        configIdList: List<Pair<ConfigId, Int>>,
        onResponseReceived: (Pair<TaskStatusUpdate, List<BluetoothConfig>>) -> Unit
    ): CommandResponse {
        val response = obGatt?.iotProvisioningService?.changeSensorConfig(macAddress, configIdList)

        val commandString = response?.encodedCommand?.joinToString(",") {
            String.format("%02X", it)
        } ?: "Null command"
        Log.d(_TAG, commandString)

        setSensorConfigResponseHandler { result ->
            (onResponseReceived)(result)
        }

        response?.let { return it }

        return CommandResponse(byteArrayOf(), listOf("Oops"))
    }

    /**
     * Internal TAG with the same text as _TAG, so code elsewhere in the module, such as the OTA
     * reporting callback, can log under the hub's tag.
     */
    companion object {
        internal val TAG = "HaloHub"
    }
}
