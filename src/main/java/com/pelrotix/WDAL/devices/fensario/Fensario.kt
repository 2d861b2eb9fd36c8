/*
 * Drives one BLE peripheral of the FENSARIO device type. Outbound methods encode requests through
 * four command managers and write them to GATT characteristics. Once GATT discovery finishes,
 * coroutines on a shared IO scope collect each characteristic's value flow and feed parsers and
 * collectors that update the public state and shared flows. The OTA path runs in order:
 * startOtaUpdate checks that an update can start, getAvailableOtaType waits on the availability
 * flags to pick IDU or ODU, and then a staged sequence in FensarioOtaProcess reports snapshots to
 * the caller. That sequence shares _otaInProgress, _shouldRetain and currentOtaSnapshot, and
 * resetLocalOtaProperties clears all three together.
 */
package com.pelrotix.WDAL.devices.fensario

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import android.content.Context
import android.util.Log
import com.pelrotix.WDAL.devices.haloHub.models.OTAReportingResult
import com.pelrotix.WDAL.devices.haloVoice.error.HaloVoiceError
import com.pelrotix.WDAL.devices.fensario.command.FensarioIduCommandManager
import com.pelrotix.WDAL.devices.fensario.command.FensarioOduCommandManager
import com.pelrotix.WDAL.devices.fensario.command.FensarioOtaCommandManager
import com.pelrotix.WDAL.devices.fensario.command.FensarioWifiCommandManager
import com.pelrotix.WDAL.devices.fensario.gatt.FensarioGatt
import com.pelrotix.WDAL.devices.fensario.parser.IDUInfoParser
import com.pelrotix.WDAL.devices.fensario.parser.IDUStatusParser
import com.pelrotix.WDAL.devices.fensario.parser.ODUInfoParser
import com.pelrotix.WDAL.devices.fensario.parser.ODUStatusParser
import com.pelrotix.WDAL.devices.fensario.parser.OTAInformationParser
import com.pelrotix.WDAL.devices.fensario.parser.OTAStatusParser
import com.pelrotix.WDAL.devices.fensario.parser.ScanControlParser
import com.pelrotix.WDAL.devices.fensario.parser.ScanResultParser
import com.pelrotix.WDAL.devices.fensario.types.APConfiguration
import com.pelrotix.WDAL.devices.fensario.types.CurrentAngles
import com.pelrotix.WDAL.devices.fensario.types.IDUInformation
import com.pelrotix.WDAL.devices.fensario.types.ODUInformation
import com.pelrotix.WDAL.devices.fensario.types.ODUStatus
import com.pelrotix.WDAL.devices.fensario.types.FensarioDeviceInformation
import com.pelrotix.WDAL.devices.fensario.types.FensarioNetworkError
import com.pelrotix.WDAL.devices.fensario.types.FensarioNetworkStatus
import com.pelrotix.WDAL.devices.fensario.types.FensarioSatelliteConfiguration
import com.pelrotix.WDAL.devices.fensario.types.WifiScanRecord
import com.pelrotix.WDAL.devices.fensario.types.enums.IDUPowerMode
import com.pelrotix.WDAL.devices.fensario.types.enums.ImageState
import com.pelrotix.WDAL.devices.fensario.types.enums.Motor
import com.pelrotix.WDAL.devices.fensario.types.enums.MotorMovement
import com.pelrotix.WDAL.devices.fensario.types.enums.OTAState
import com.pelrotix.WDAL.devices.fensario.types.enums.Provider
import com.pelrotix.WDAL.devices.fensario.types.enums.FensarioNetworkState
import com.pelrotix.WDAL.devices.pelrotix.enum_.PelrotixDeviceType
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.WDAL.extension.minuteToMilliseconds
import com.pelrotix.WDAL.extension.observing
import com.pelrotix.WDAL.logger.Logger
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.logger.LoggerEventType
import com.pelrotix.WDAL.ota.OTACompatible
import com.pelrotix.WDAL.ota.OTAError
import com.pelrotix.WDAL.ota.OTARebootState
import com.pelrotix.WDAL.ota.OTAStatusSnapshot
import com.pelrotix.WDAL.ota.OTAUpdateState
import com.pelrotix.WDAL.response.CommandResponse
import ble.BluetoothDevice2
import ble.ConnectionState
import ble.OBAdvertisementData
import app.bluetooth.ScanObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import java.util.Locale
import kotlin.coroutines.resume

/**
 * The scanResult parameter is accepted but never read in this class. Context is a public var so
 * newInstance can pass the same context to the instances it creates.
 */
class Fensario(
    device: BluetoothDevice? = null,
    scanResult: ScanResult? = null,
    var context: Context,
    delegate: ScanObserver
) : BluetoothDevice2<FensarioGatt>(
    device = device,
    context = context,
    delegate = delegate
), PelrotixDevice, OTACompatible {

    val _TAG = "Fensario"
    /**
     * The single IO scope hosts every characteristic collector, the OTA stage coroutines and the
     * reboot event emits. Nothing in this class cancels it as a whole.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    // Published values - These are regularly updated through read or notify characteristics
    private val _fensarioDeviceInformation = MutableStateFlow(FensarioDeviceInformation())
    val fensarioDeviceInformation: StateFlow<FensarioDeviceInformation> = _fensarioDeviceInformation
    /**
     * Non-private, unlike the device information flow, so code outside this class can write it.
     * The value resets to a default ODUInformation whenever requestOduInformation runs.
     */
    val _oduInformation = MutableStateFlow(ODUInformation())
    val oduInformation: StateFlow<ODUInformation> = _oduInformation
    /**
     * This flow has no replay. Any value emitted while nobody is collecting is dropped, so
     * subscribers only see IDU information that arrives after they subscribe.
     */
    val _iduInformation = MutableSharedFlow<IDUInformation?>()
    var jobStatusReceived = false
    val iduInformation: SharedFlow<IDUInformation?> = _iduInformation
    var iduInformationTemp = IDUInformation()
    /**
     * Starts as null, which stands for "not yet reported" until a value is written into it.
     */
    val _iduStatus = MutableStateFlow<Int?>(null)
    val iduStatus: StateFlow<Int?> = _iduStatus
    val _iduCommandSource = MutableStateFlow<Int?>(null)
    val iduCommandSource: StateFlow<Int?> = _iduCommandSource
    val _otaState = MutableStateFlow(OTAState.UNKNOWN)
    val otaState: StateFlow<OTAState> = _otaState
    val _imageState = MutableStateFlow(ImageState.UNKNOWN)
    val imageState: StateFlow<ImageState> = _imageState
    val _otaJobName = MutableStateFlow<String?>(null)
    val otaJobName: StateFlow<String?> = _otaJobName
    val _networkState = MutableStateFlow(FensarioNetworkState.Unknown)
    val networkState: StateFlow<FensarioNetworkState?> = _networkState
    val _networkStatus = MutableStateFlow<FensarioNetworkStatus?>(null)
    val networkStatus: StateFlow<FensarioNetworkStatus?> = _networkStatus
    val _networkError = MutableStateFlow<FensarioNetworkError?>(null)
    val networkError: StateFlow<FensarioNetworkError?> = _networkError
    /**
     * Like the IDU information flow, this has no replay, so each list only reaches collectors that
     * are already subscribed when it is emitted.
     */
    val _wifiScanRecords = MutableSharedFlow<List<WifiScanRecord>>()
    val wifiScanRecords: SharedFlow<List<WifiScanRecord>> = _wifiScanRecords
    /**
     * A scratch list for scan records. startWiFiScan empties it before sending the scan command,
     * so records from an earlier scan do not carry over.
     */
    val wifiScanRecordsTemp = mutableListOf<WifiScanRecord>()
    val _oduStatus = MutableStateFlow(ODUStatus())
    val oduStatus: StateFlow<ODUStatus> = _oduStatus
    val _currentAngles = MutableStateFlow(CurrentAngles())
    val currentAngles: StateFlow<CurrentAngles> = _currentAngles


    // OTA Related Values
    private var _otaInProgress = false
    /**
     * While true, shouldRetainReference reports true and gattDiscoveryCompleted skips adding
     * observers again. startIduUpdate sets it just before the reboot stage, and
     * resetLocalOtaProperties clears it.
     */
    private var _shouldRetain = false
    /**
     * The last known OTA state and progress. isAttemptingRebootAfterUpdate reads it, and the error
     * exits copy its state and progress. The reboot monitoring stage overwrites it, and
     * resetLocalOtaProperties returns it to the default.
     */
    var currentOtaSnapshot: OTAStatusSnapshot = OTAStatusSnapshot(
        state = OTAUpdateState.IDLE,
        progress = 0,
        error = null
    )
    /**
     * Carries the reboot events from onRebootStart, onRebootSuccessful and onRebootFailure to
     * monitorRebootState. It has no replay, so an event emitted before that stage starts
     * collecting is lost.
     */
    private val _rebootStateDuringOtaUpdate = MutableSharedFlow<OTARebootState?>()
    /**
     * null means availability has not been reported yet. getAvailableOtaType waits on this null
     * before it decides anything. setOtaAvailableFlags writes it, and no code in this class sets
     * it back to null.
     */
    private val _iduUpdateAvailableFlow = MutableStateFlow<Boolean?>(value = null) // basically represents UNKNOWN/TRUE/FALSE
    private val _oduUpdateAvailableFlow = MutableStateFlow<Boolean?>(value = null)
    val _iduOtaProgress = MutableStateFlow<Int?>(value = null)
    val _oduOtaProgress = MutableStateFlow<Int?>(value = null)

    /**
     * Published as the OR of the two per-unit booleans. It starts false even while both nullable
     * flows are still unknown.
     */
    private val _otaUpdateAvailable = MutableStateFlow(false)
    val otaUpdateAvailable: StateFlow<Boolean> = _otaUpdateAvailable


    /**
     * Assigning either backing boolean runs updatePublishedOtaAvailableFlag. For example, IDU true
     * and ODU false makes otaUpdateAvailable true.
     */
    private var _iduUpdateAvailable: Boolean by observing(false) { updatePublishedOtaAvailableFlag() }

    private var _oduUpdateAvailable: Boolean by observing(false) { updatePublishedOtaAvailableFlag() }

    // GATT SERVICE INFORMATION
    override var obGatt: FensarioGatt? = FensarioGatt()

    private val iduCommandManager = FensarioIduCommandManager()
    private val oduCommandManager = FensarioOduCommandManager()
    private val wifiCommandManager = FensarioWifiCommandManager()
    private val otaCommandManager = FensarioOtaCommandManager()

    /**
     * Overriden methods
     */
    override fun serialNumber(): String {
        // Reads whatever the serial number characteristic collector last stored. Before that
        // characteristic reports, it returns the default from FensarioDeviceInformation().
        return fensarioDeviceInformation.value.serialNumber
    }

    override fun type(): PelrotixDeviceType {
        return PelrotixDeviceType.FENSARIO
    }

    override fun isTypeMatchFor(advData: OBAdvertisementData, peripheral: ScanResult): Boolean? {
        // The advertised name is uppercased with Locale.ROOT and then compared case-sensitively,
        // so a match depends on how FENSARIO.raw itself is cased. A missing name gives false, and
        // this never returns null.
        return advData.deviceName?.uppercase(Locale.ROOT)
            ?.contains(other = PelrotixDeviceType.FENSARIO.raw, ignoreCase = false) == true
    }

    override fun newInstance(advData: OBAdvertisementData, peripheral: ScanResult, delegate: ScanObserver): BluetoothDevice2<FensarioGatt> {
        // Ignores both the advertisement and the scan result. It builds a fresh instance with no
        // device attached that shares this instance's context and uses the supplied delegate.
        return Fensario(device = null, scanResult = null, context = context, delegate = delegate)
    }

    override fun gattDiscoveryCompleted() {
        // Skipping observers while _shouldRetain is set avoids a second set of collectors when the
        // OTA reboot reconnects. Notifications are still turned on again either way.
        if (!shouldRetainReference()) addValueObservers()
        enableNotifications()
    }

    override fun shouldRetainReference(): Boolean {
        return _shouldRetain
    }

    /**
     * Command outbounds
     */

    // BLE `INTERACTION` OUTBOUND COMMANDS
    fun setApConfiguration(configuration: APConfiguration): CommandResponse {
        // The command manager returns three parts: the SSID write payload, the password write
        // payload, and a third value that is passed through to CommandResponse.
        val commandByteArray = wifiCommandManager.toSetApConfiguration(configuration)

        // Clear existing network error if there is any
        // when AP Configuration goes out
        _networkError.value = null

        // The SSID goes out first. The password write is scheduled separately below.
        obGatt?.wifiProvisioningService?.ssidConfigChar?.asyncWrite(commandByteArray.first, true) {}

        // Wait 200ms between the SSID write and the password write.
        CoroutineScope(Dispatchers.Main).launch {
            // This runs in a new scope on the main dispatcher, so the method returns before the
            // password is written. The SSID write is never awaited, so the 200 ms delay starts
            // from when the write is scheduled.
            delay(200)
            obGatt?.wifiProvisioningService?.passwordConfigChar?.asyncWrite(
                commandByteArray.second, true
            ) {}
        }
        // Only the SSID and the current error are logged. The password is masked.
        Logger.log(
            "Setting AP Configuration:\nssid: ${configuration.ssid}\npassword: ***\nCurrent network error: ${networkError.value}",
            LoggerEventType.WritingDevice,
            LoggerDataType.WifiProvisioningService,
            _TAG, "setApConfiguration"
        )
        // The response reports both payloads joined in order, SSID then password, even though they
        // go out as two separate writes.
        return CommandResponse(
            commandByteArray.first + commandByteArray.second,
            commandByteArray.third
        )
    }

    fun confirmElevationCalibration(): CommandResponse {
        val commandByteArray = oduCommandManager.toConfirmElevationCalibration()
        obGatt?.oduService?.oduRequestChar?.asyncWrite(commandByteArray, true) {}
        Logger.log("Confirm elevation calibration <ODU Info Characteristic>",
            LoggerEventType.WritingDevice,
            LoggerDataType.ODUService,
            _TAG, "confirmElevationCalibration")
        return CommandResponse(commandByteArray)
    }

    fun moveMotor(movement: MotorMovement, motor: Motor, degrees: Double): CommandResponse {
        val commandByteArray = oduCommandManager.toMoveMotor(movement, motor, degrees)
        // Only the first element of the pair is written to the device. The second element is
        // passed to CommandResponse and never sent.
        obGatt?.oduService?.oduRequestChar?.asyncWrite(commandByteArray.first, true) {}
        Logger.log("Moving motor <ODU Info Characteristic>",
            LoggerEventType.WritingDevice,
            LoggerDataType.ODUService,
            _TAG, "moveMotor")
        return CommandResponse(commandByteArray.first, commandByteArray.second)
    }

    fun requestDisconnection(): CommandResponse {
        val commandByteArray = iduCommandManager.toRequestDisconnection()
        obGatt?.iduService?.iduRequestChar?.asyncWrite(commandByteArray, true) {}
        Logger.log("Requesting disconnection <IDU Request Characteristic>",
            LoggerEventType.WritingDevice,
            LoggerDataType.IDUService,
            _TAG, "requestDisconnection")
        return CommandResponse(commandByteArray)
    }

    fun requestElevationCalibration(): CommandResponse {
        val commandByteArray = oduCommandManager.toRequestElevationCalibration()
        obGatt?.oduService?.oduRequestChar?.asyncWrite(commandByteArray, true) {}
        Logger.log("Requesting elevation calibration <ODU Request Characteristic>",
            LoggerEventType.WritingDevice,
            LoggerDataType.ODUService,
            _TAG, "requestElevationCalibration")
        return CommandResponse(commandByteArray)
    }

    fun requestIduInformation(): CommandResponse {
        val commandByteArray = iduCommandManager.toRequestIduInformation()
        obGatt?.iduService?.iduRequestChar?.asyncWrite(commandByteArray, true) {}
        Logger.log("Requesting IDU Information <IDU Request Characteristic>",
            LoggerEventType.WritingDevice,
            LoggerDataType.IDUService,
            _TAG, "requestIduInformation")
        return CommandResponse(commandByteArray)
    }

    fun requestNetworkStatus(): CommandResponse {
        val commandByteArray = wifiCommandManager.toNetworkStatus()
        obGatt?.wifiProvisioningService?.scanControlChar?.asyncWrite(commandByteArray, true) {}
        Logger.log("Requesting network status <Scan Control Characteristic>",
            LoggerEventType.WritingDevice,
            LoggerDataType.WifiProvisioningService,
            _TAG, "requestNetworkStatus")
        return CommandResponse(commandByteArray)
    }

    fun requestOduInformation(): CommandResponse {
        // Clearing the value first means observers see a default ODUInformation until the read
        // result reaches the ODU info collector.
        _oduInformation.value = ODUInformation()
        obGatt?.oduService?.oduInfoChar?.asyncRead()
        Logger.log("Requesting ODU Information <ODU Info Characteristic>",
            LoggerEventType.WritingDevice,
            LoggerDataType.ODUService,
            _TAG, "requestOduInformation")
        // A read sends no bytes of its own, so an empty byte array is reported.
        return CommandResponse(ByteArray(0))
    }

    fun requestOtaJobName(): CommandResponse {
        // The result comes back through the value flow of the job name characteristic, which the
        // OtaJobNameCollector watches.
        obGatt?.otaService?.otaJobNameChar?.asyncRead()
        Logger.log("Get OTA Job name <OTA Job NameCharacteristic>",
            LoggerEventType.WritingDevice,
            LoggerDataType.OTAService,
            _TAG, "requestOtaJobName")
        return CommandResponse(ByteArray(0))
    }

    fun resetIDU() {
        // A single fixed byte is written directly, without going through the IDU command manager.
        obGatt?.iduService?.iduRequestChar?.asyncWrite(byteArrayOf(0x03), true) { }
        Logger.log("Resetting IDU <IDU Request Characteristic>",
            LoggerEventType.WritingDevice,
            LoggerDataType.IDUService,
            _TAG, "resetIDU")
    }

    fun forgetWiFi() {
        // Also a single fixed byte on the IDU request characteristic, sent without any command
        // manager.
        obGatt?.iduService?.iduRequestChar?.asyncWrite(byteArrayOf(0x04), true) { }
        Logger.log(
            "Forgetting wifi <IDU Request Characteristic>",
            LoggerEventType.WritingDevice,
            LoggerDataType.IDUService,
            _TAG, "forgetWiFi"
        )
    }

    fun setProvider(provider: Provider): CommandResponse {
        val commandByteArray = oduCommandManager.toSetProvider(provider)
        obGatt?.oduService?.oduRequestChar?.asyncWrite(commandByteArray, true) {}
        Logger.log("Setting provider <ODU Request Characteristic>",
            LoggerEventType.WritingDevice,
            LoggerDataType.ODUService,
            _TAG, "setProvider")
        return CommandResponse(commandByteArray)
    }

    fun setIduPowerMode(mode: IDUPowerMode): CommandResponse {
        val commandByteArray = iduCommandManager.toSetIduPowerMode(mode)
        obGatt?.iduService?.iduRequestChar?.asyncWrite(commandByteArray, true) {}
        Logger.log("Setting IDU Power Mode <IDU Request Characteristic>",
            LoggerEventType.WritingDevice,
            LoggerDataType.IDUService,
            _TAG, "setIduPowerMode")
        return CommandResponse(commandByteArray)
    }

    fun startSearch(
        satelliteConfiguration: FensarioSatelliteConfiguration,
        longitude: Double,
        latitude: Double,
        lastKnownLocation: Boolean = false,
        orbitalsOnly: Boolean = false
    ): CommandResponse {
        // Latitude and longitude are handed to the manager in the opposite order from this
        // method's parameters: latitude first, then longitude.
        val commandByteArray = oduCommandManager.toStartSearch(satelliteConfiguration, latitude, longitude, lastKnownLocation, orbitalsOnly)
        obGatt?.oduService?.oduRequestChar?.asyncWrite(commandByteArray, true) {}

        Logger.log("Starting search <ODU Request Characteristic>",
            LoggerEventType.WritingDevice,
            LoggerDataType.ODUService,
            _TAG, "startSearch")
        return CommandResponse(commandByteArray)
    }

    fun startStow(): CommandResponse {
        val commandByteArray = oduCommandManager.toStartStow()
        obGatt?.oduService?.oduRequestChar?.asyncWrite(commandByteArray, true) {}
        Logger.log("Starting stow <ODU Request Characteristic>",
            LoggerEventType.WritingDevice,
            LoggerDataType.ODUService,
            _TAG, "startStow")
        return CommandResponse(commandByteArray)
    }

    fun startWiFiScan(): CommandResponse {
        val commandByteArray = wifiCommandManager.toStartWifiScan()
        // Clearing the list before the write, not after, keeps any result notifications for the
        // new scan from being wiped.
        wifiScanRecordsTemp.clear()
        obGatt?.wifiProvisioningService?.scanControlChar?.asyncWrite(commandByteArray, true) {}
        Logger.log("Starting WiFi Scan <Scan Control Characteristic>",
            LoggerEventType.WritingDevice,
            LoggerDataType.WifiProvisioningService,
            _TAG, "startWiFiScan")
        return CommandResponse(commandByteArray)
    }


    override fun customSetupCompletedEvent(onCompletion: () -> Unit): Boolean {
        // Collects the bond state on the IO scope and fires onCompletion the first time it reads
        // BOND_BONDED. An already bonded device fires as soon as collection starts.
        scope.launch {
            currentBondState.collect { bondState ->
                if (bondState == BluetoothDevice.BOND_BONDED) {
                    onCompletion()
                    // This cancels the launched coroutine, so onCompletion runs at most once for
                    // each call.
                    cancel()
                }
            }
        }
        // Always returns true, whatever the bond state turns out to be.
        return true
    }


    /**
     * Called once GATT discovery has completed.
     * **/
    private fun enableNotifications() {
        // Each call is skipped silently if its service or characteristic was not discovered.
        // gattDiscoveryCompleted only calls this after the observers have been launched.
        obGatt?.wifiProvisioningService?.scanControlChar?.setNotificationState(true)
        obGatt?.wifiProvisioningService?.scanResultChar?.setNotificationState(true)
        obGatt?.iduService?.iduStatusChar?.setNotificationState(true)
        obGatt?.iduService?.iduInfoChar?.setNotificationState(true)
        obGatt?.oduService?.oduStatusChar?.setNotificationState(true)
        obGatt?.otaService?.otaStatusChar?.setNotificationState(true)
        obGatt?.otaService?.otaInfoChar?.setNotificationState(true)
    }


    /**
     * The methods below exist to condense down on the amount of boilerplate code needed when adding observers.
     *   **/

    private fun addValueObservers() {
        // Each group launches its own collectors because collecting a characteristic's value flow
        // suspends for as long as it emits.
        addDeviceInformationServiceObservers()
        addWIFIBLEProvisioningServiceObservers()
        addIduServiceObservers()
        addOduServiceObservers()
        addOtaServiceObservers()
    }

    private fun addDeviceInformationServiceObservers() {
        scope.launch {
            // Each field is copied into a new FensarioDeviceInformation and replaced on its own,
            // with the bytes decoded as a String in the default charset. Only the model number
            // uses collectLatest.
            obGatt?.deviceInformationService?.modelNumberChar?.value?.collectLatest { bytes ->
                _fensarioDeviceInformation.value =
                    _fensarioDeviceInformation.value.copy(modelNumber = String(bytes))
            }
        }
        scope.launch {
            obGatt?.deviceInformationService?.serialNumberChar?.value?.collect { bytes ->
                _fensarioDeviceInformation.value =
                    _fensarioDeviceInformation.value.copy(serialNumber = String(bytes))
            }
        }
        scope.launch {
            obGatt?.deviceInformationService?.firmwareRevisionChar?.value?.collect { bytes ->
                _fensarioDeviceInformation.value =
                    _fensarioDeviceInformation.value.copy(firmwareRevision = String(bytes))
            }
        }
        scope.launch {
            obGatt?.deviceInformationService?.hardwareRevisionChar?.value?.collect { bytes ->
                _fensarioDeviceInformation.value =
                    _fensarioDeviceInformation.value.copy(hardwareRevision = String(bytes))
            }
        }
        scope.launch {
            obGatt?.deviceInformationService?.softwareRevisionChar?.value?.collect { bytes ->
                _fensarioDeviceInformation.value =
                    _fensarioDeviceInformation.value.copy(softwareRevision = String(bytes))
            }
        }
    }

    private fun addIduServiceObservers() {
        observeIduStatusCharacteristic()
        observeIduInfoCharacteristic()
    }

    private fun addOduServiceObservers() {
        observeOduStatusCharacteristic()
        observeOduInfoCharacteristic()
    }

    private fun addOtaServiceObservers() {
        observeOtaInformationCharacteristic()
        observeOtaStatusCharacteristic()
        observeOtaJobNameCharacteristic()
    }

    private fun addWIFIBLEProvisioningServiceObservers() {
        observeScanResultCharacteristic()
        observeScanControlCharacteristic()
    }

    private fun observeIduStatusCharacteristic() {
        scope.launch {
            // If obGatt or the characteristic is null when this runs, the safe-call chain yields
            // null and the coroutine ends without ever collecting. The same holds for each
            // observer below.
            obGatt?.iduService?.iduStatusChar?.value?.collect(IduStatusCollector(IDUStatusParser(), this@Fensario))
        }
    }

    private fun observeIduInfoCharacteristic() {
        scope.launch {
            obGatt?.iduService?.iduInfoChar?.value?.collect(IduInfoCollector(IDUInfoParser(), this@Fensario))
        }
    }

    private fun observeOtaStatusCharacteristic() {
        scope.launch {
            obGatt?.otaService?.otaStatusChar?.value?.collect(OtaStatusCollector(OTAStatusParser(), this@Fensario))
        }
    }

    private fun observeOtaInformationCharacteristic() {
        scope.launch {
            obGatt?.otaService?.otaInfoChar?.value?.collect(OtaInformationCollector(OTAInformationParser(), this@Fensario))
        }
    }

    private fun observeOtaJobNameCharacteristic() {
        scope.launch {
            obGatt?.otaService?.otaJobNameChar?.value?.collect(OtaJobNameCollector(this@Fensario))
        }
    }

    private fun observeOduStatusCharacteristic() {
        scope.launch {
            obGatt?.oduService?.oduStatusChar?.value?.collect(OduStatusCollector(ODUStatusParser(), this@Fensario))
        }
    }

    private fun observeOduInfoCharacteristic() {
        scope.launch {
            obGatt?.oduService?.oduInfoChar?.value?.collect(OduInfoCollector(ODUInfoParser(), this@Fensario))
        }
    }

    private fun observeScanResultCharacteristic() {
        scope.launch {
            obGatt?.wifiProvisioningService?.scanResultChar?.value?.collect(WifiScanCollector(ScanResultParser(), this@Fensario))
        }
    }

    private fun observeScanControlCharacteristic() {
        scope.launch {
            obGatt?.wifiProvisioningService?.scanControlChar?.value?.collect(ScanControlCollector(this@Fensario, ScanControlParser()))
        }
    }

    /**
     * OTA IMPLEMENTATION
     * `true` means that the fensario is currently performing an OTA Update.
     * */
    override fun isOtaInProgress(): Boolean {
        // Set by startOtaUpdate and cleared only by resetLocalOtaProperties. The three reboot
        // callbacks ignore events while it is false.
        return _otaInProgress
    }

    /**
     * Sends the cancel request on the OTA Request Characteristic.
     * **/
    override suspend fun cancelOtaUpdate(): Boolean {
        // Only the cancel request is written. The result is true without waiting for the write,
        // and no local OTA state is reset here.
        cancelUpgrade()
        return true
    }

    /**
     * Keep in mind that most write calls for OTA commands should be on the OTA Request Characteristic.
     * Any type of inquiries (Get info, get status, etc) will be on OTA Information and OTA status.
     * **/
    private fun acceptAndStartIduUpdate(): CommandResponse {
        // Writes on the OTA request characteristic without awaiting the write result. Progress is
        // tracked later through the OTA status and information notifications.
        val commandByteArray = otaCommandManager.toAcceptAndStartIduUpdate()
        obGatt?.otaService?.otaRequestChar?.asyncWrite(commandByteArray, true) {}
        Logger.log(
            "Accepting and starting IDU Update <OTA Request Characteristic>",
            LoggerEventType.WritingDevice,
            LoggerDataType.OTAService,
            _TAG, "acceptAndStartIduUpdate"
        )
        return CommandResponse(commandByteArray)
    }

    /**
     * Keep in mind that most write calls for OTA commands should be on the OTA Request Characteristic.
     * Any type of inquiries (Get info, get status, etc) will be on OTA Information and OTA status.
     * **/
    private fun acceptAndStartOduUpdate(): CommandResponse {
        val commandByteArray = otaCommandManager.toAcceptAndStartOduUpdate()
        obGatt?.otaService?.otaRequestChar?.asyncWrite(commandByteArray, true) {}
        Logger.log(
            "Accepting and starting ODU Update <OTA Request Characteristic>",
            LoggerEventType.WritingDevice,
            LoggerDataType.OTAService,
            _TAG, "acceptAndStartOduUpdate"
        )
        return CommandResponse(commandByteArray)
    }

    /**
     * Keep in mind that most write calls for OTA commands should be on the OTA Request Characteristic.
     * Any type of inquiries (Get info, get status, etc) will be on OTA Information and OTA status.
     * **/
    private fun acceptAndUpdateAll(): CommandResponse {
        val commandByteArray = otaCommandManager.toAcceptAndUpdateAll()
        obGatt?.otaService?.otaRequestChar?.asyncWrite(commandByteArray, true) {}
        Logger.log("Accepting and starting all updates <OTA Request Characteristic>",
            LoggerEventType.WritingDevice,
            LoggerDataType.OTAService,
            _TAG, "acceptAndUpdateAll")
        return CommandResponse(commandByteArray)
    }

    /**
     * Keep in mind that most write calls for OTA commands should be on the OTA Request Characteristic.
     * Any type of inquiries (Get info, get status, etc) will be on OTA Information and OTA status.
     * **/
    private fun cancelUpgrade(): CommandResponse {
        // The write callback is empty, so a failed write goes unnoticed here.
        val commandByteArray = otaCommandManager.toCancelUpgrade()
        obGatt?.otaService?.otaRequestChar?.asyncWrite(commandByteArray, true) {}
        Logger.log(
            "Cancelling upgrade <OTA Request Characteristic>",
            LoggerEventType.WritingDevice,
            LoggerDataType.OTAService,
            _TAG, "cancelUpgrade"
        )
        return CommandResponse(commandByteArray)
    }

    /**
     * Calling this method will set the `_otaInProgress` flag to 'true' and start the update for the unit
     * (IDU or ODU) that reports an available update.
     * @param onStatusChanged - Monitor the `OTAStatusSnapshot` to understand the result of trying to start the update process.
     * **/

    override fun startOtaUpdate(onStatusChanged: (OTAStatusSnapshot) -> Unit) {
        // The check runs before anything else. If it fails, the caller gets one snapshot carrying
        // the error, and _otaInProgress is left as it was.
        val capableUpdateError = ableToStartOtaUpdate()
        if (capableUpdateError != null) {
            onStatusChanged(
                OTAStatusSnapshot(
                    state = currentOtaSnapshot.state,
                    progress = currentOtaSnapshot.progress,
                    error = capableUpdateError
                )
            )
            return
        }

        // Setting the flag before launching means a second call made right away is refused with
        // OTA_UPDATE_IN_PROGRESS.
        _otaInProgress = true
        scope.launch {
            try {
                // The chosen start function launches its own coroutine, so this one finishes once
                // the choice is made.
                getAvailableOtaType { otaType ->
                    when (otaType) {
                        FensarioOTAType.IDU -> startIduUpdate(onStatusChanged)
                        FensarioOTAType.ODU -> startOduUpdate(onStatusChanged)
                    }
                }
            } catch (timeout: TimeoutCancellationException) {
                // When no unit reports an available update within the timeout, all local OTA state
                // is reset and the caller gets NO_OTA_UPDATE_AVAILABLE.
                startOtaUpdateExitWithError(onStatusChanged, OTAError.NO_OTA_UPDATE_AVAILABLE)
            }
        }
    }


    private fun ableToStartOtaUpdate(): PelrotixError? {
        // The connection is checked first. A disconnected device with an OTA in progress therefore
        // reports NOT_CONNECTED, not OTA_UPDATE_IN_PROGRESS.
        if (state.value != ConnectionState.setupCompleted) return HaloVoiceError.NOT_CONNECTED
        if (isOtaInProgress()) return OTAError.OTA_UPDATE_IN_PROGRESS
        return null
    }

    // Records whether an update is available for the given unit
    fun setOtaAvailableFlags(
        otaType: FensarioOTAType,
        enabled: Boolean
    ) {
        // Both the nullable flow and the plain boolean are written. The flow feeds
        // getAvailableOtaType, and the boolean feeds the published otaUpdateAvailable flag.
        when (otaType) {
            FensarioOTAType.IDU -> {
                _iduUpdateAvailableFlow.value = enabled
                _iduUpdateAvailable = enabled
            }
            FensarioOTAType.ODU -> {
                _oduUpdateAvailableFlow.value = enabled
                _oduUpdateAvailable = enabled
            }
        }
    }

    private fun updatePublishedOtaAvailableFlag() {
        // Runs on every assignment, even when the value does not change.
        _otaUpdateAvailable.value = _iduUpdateAvailable || _oduUpdateAvailable
    }

    // respond if ota update avail
    private suspend fun getAvailableOtaType(onCompletion: (FensarioOTAType) -> Unit) {
        // The one-minute limit covers the 2000 ms wait and both flag waits together. When it runs
        // out, TimeoutCancellationException reaches the caller.
        withTimeout(1.minuteToMilliseconds()) {
            // Let the IDU and ODU availability flags settle before checking them.
            delay(2000)
            var type: FensarioOTAType? = null
            var found: Boolean = false

            // Returning true keeps the collection going. A null value waits, while any non-null
            // value ends the wait, and only true selects IDU.
            fun iduExitCondition(available: Boolean?): Boolean {
                if (available != null) {
                    if (available) {
                        found = true
                        type = FensarioOTAType.IDU
                    }
                    return false
                }
                return true
            }

            // ODU ends the wait only on true. A false value keeps waiting, just like null, until
            // the timeout.
            fun oduExitCondition(available: Boolean?): Boolean {
                if (available == true) {
                    type = FensarioOTAType.ODU
                    return false
                }
                return true
            }

            // takeWhile stops the otherwise endless StateFlow collection on the first value that
            // fails the predicate. The current value is checked right away. For example, if IDU is
            // true and ODU is true, IDU is chosen and ODU is never checked.
            _iduUpdateAvailableFlow.takeWhile { iduExitCondition(it) }.collect()
            if (!found) {
                // This is only reached when IDU reported false. For example, IDU false and ODU
                // null waits until ODU turns true, and if it never does, the call times out.
                _oduUpdateAvailableFlow.takeWhile { oduExitCondition(it) }.collect()
            }
            // type cannot be null here. Both waits only end after type has been set, so
            // onCompletion runs inside the timeout block exactly once.
            onCompletion(type!!)
        }
    }

    // MARK: - Convenience methods
    /**
     * [onStatusChanged]: A status that contains an OTA Status plus progress. It is supposed to be called at every
     * possible update in the update lifecycle.
     * */
    fun startIduUpdate(onStatusChanged: (OTAStatusSnapshot) -> Unit) {
        // The start request goes out before the monitoring coroutine is launched, and the write is
        // not awaited.
        acceptAndStartIduUpdate()

        // Shared by the stage callbacks below. An error carried inside a snapshot is recorded here
        // and checked once the stage returns, so the stage is allowed to finish first.
        var errorOccurred: PelrotixError? = null
        android.util.Log.d(_TAG, "Starting OTA update for the IDU")
        scope.launch {
            try {
                // Download stage
                FensarioOtaProcess.monitorDownloadStage(_iduOtaProgress, 96) { snapshot ->
                    snapshot.error?.let { errorOccurred = it }
                    onStatusChanged(snapshot)
                }
            } catch (e: TimeoutCancellationException) {
                // A timeout during download is reported as DOWNLOAD_STALLED. exitWithError also
                // cancels this coroutine, and the return stops the later stages.
                exitWithError(this, onStatusChanged, OTAError.DOWNLOAD_STALLED)
                return@launch
            } catch (e: PelrotixException) {
                exitWithError(this, onStatusChanged, e.error)
                return@launch
            }

            if (errorOccurred != null) {
                exitWithError(this, onStatusChanged, errorOccurred!!)
                return@launch
            }

            // These stages report fixed states without percentages, running from
            // DOWNLOAD_VALIDATED to INSTALL_VALIDATING.
            try {
                // Installing stage no progress percentage
                FensarioOtaProcess.processDummyStages(
                    OTAUpdateState.DOWNLOAD_VALIDATED,
                    OTAUpdateState.INSTALL_VALIDATING
                ) { snapshot ->
                    snapshot.error?.let { errorOccurred = it }
                    onStatusChanged(snapshot)
                }
            } catch (pelrotixException: PelrotixException) {
                exitWithError(this, onStatusChanged, pelrotixException.error)
                return@launch
            }
            if (errorOccurred != null) {
                exitWithError(this, onStatusChanged, errorOccurred!!)
                return@launch
            }


            // Set before the reboot is monitored, so a reconnection during reboot keeps this
            // instance and does not add duplicate observers.
            _shouldRetain = true

            try {
                // Watches the connection state through IduRebootNotifier, which wraps a relay that
                // forwards snapshots to onStatusChanged. A timeout here becomes
                // REBOOT_NOT_DETECTED.
                FensarioOtaProcess.monitorConnectionState(
                    state, IduRebootNotifier(this@Fensario, IduOtaSnapshotRelay(this@Fensario, onStatusChanged))
                )
            } catch (timeout: TimeoutCancellationException) {
                exitWithError(this, onStatusChanged, OTAError.REBOOT_NOT_DETECTED)
                return@launch
            }

            // Wait for the reboot and the reconnection that follows.
            try {
                // Consumes the events emitted by onRebootStart, onRebootSuccessful and
                // onRebootFailure. Each snapshot is stored as currentOtaSnapshot before it is
                // forwarded.
                FensarioOtaProcess.monitorRebootState(_rebootStateDuringOtaUpdate) { snapshot ->
                    currentOtaSnapshot = snapshot
                    snapshot.error?.let { errorOccurred = it }
                    onStatusChanged(snapshot)
                }
            } catch (timeout: TimeoutCancellationException) {
                exitWithError(this, onStatusChanged, OTAError.RECONNECTION_TIMEOUT)
                return@launch
            } catch (pelrotixException: PelrotixException) {
                exitWithError(this, onStatusChanged, pelrotixException.error)
                return@launch
            }


            // Reaching this point only logs. Local OTA state is not reset in this method when the
            // update succeeds.
            android.util.Log.d(_TAG, "OTA Process completed.")
        }
    }

    /**
     * Follows the same download and install pattern as the IDU path, but has no retain or reboot
     * stages.
     */
    fun startOduUpdate(onStatusChanged: (OTAStatusSnapshot) -> Unit) {
        acceptAndStartOduUpdate()
        var errorOccurred: PelrotixError? = null
        android.util.Log.d(_TAG, "Starting OTA update for the ODU")
        scope.launch {
            // Download stage - with progress percent
            try {
                // The ODU path passes 100 where the IDU path passes 96, and reports progress from
                // _oduOtaProgress.
                FensarioOtaProcess.monitorDownloadStage(_oduOtaProgress, 100) { snapshot ->
                    snapshot.error?.let { errorOccurred = it }
                    onStatusChanged(snapshot)
                }
            } catch (timeout: TimeoutCancellationException) {
                exitWithError(this, onStatusChanged, OTAError.DOWNLOAD_STALLED)
                return@launch
            } catch (pelrotixException: PelrotixException) {
                exitWithError(this, onStatusChanged, pelrotixException.error)
                return@launch
            }
            if (errorOccurred != null) {
                exitWithError(this, onStatusChanged, errorOccurred!!)
                return@launch
            }

            // Install stage - no percent
            try {
                // These stages run from DOWNLOAD_VALIDATED to DEVICE_UPDATED, which ends the ODU
                // sequence.
                FensarioOtaProcess.processDummyStages(
                    OTAUpdateState.DOWNLOAD_VALIDATED,
                    OTAUpdateState.DEVICE_UPDATED
                ) { snapshot ->
                    snapshot.error?.let { errorOccurred = it }
                    onStatusChanged(snapshot)
                }
            } catch (pelrotixException: PelrotixException) {
                exitWithError(this, onStatusChanged, pelrotixException.error)
                return@launch
            }
            // This is the last step, so no return is needed after the error exit.
            if (errorOccurred != null) exitWithError(this, onStatusChanged, errorOccurred!!)
        }
    }

    // local state updates
    internal fun startOtaUpdateExitWithError(
        onStatusChanged: (OTAStatusSnapshot) -> Unit,
        error: PelrotixError
    ) {
        // Because the reset runs before the snapshot is built, the snapshot carries the default
        // state and progress along with the error.
        resetLocalOtaProperties()

        onStatusChanged(
            OTAStatusSnapshot(
                state = currentOtaSnapshot.state,
                progress = currentOtaSnapshot.progress,
                error = error
            )
        )
    }

    private fun exitWithError(
        scope: CoroutineScope,
        onStatusChanged: (OTAStatusSnapshot) -> Unit,
        error: PelrotixError
    ) {
        // The snapshot is built before the reset so it keeps the last state and progress. Built
        // after, it would show the defaults.
        val snapshot = OTAStatusSnapshot(
            state = currentOtaSnapshot.state,
            progress = currentOtaSnapshot.progress,
            error = error
        )
        resetLocalOtaProperties()

        onStatusChanged(snapshot)
        // Cancels the coroutine of the stage that failed. The callers also return right after this
        // call.
        scope.cancel()
    }

    override fun isAutoConnectAfterUpdateEnabled(): Boolean {
        return false
    }

    /**
     * `true` while the current OTA snapshot is in the REBOOTING state.
     * **/
    override fun isAttemptingRebootAfterUpdate(): Boolean {
        // Only true while the reboot stage has stored a REBOOTING snapshot. Any reset returns it
        // to false.
        return currentOtaSnapshot.state == OTAUpdateState.REBOOTING
    }

    override fun onRebootStart() {
        // Reboot events outside an OTA are ignored. Inside one, the emit is launched so this
        // callback does not suspend.
        if (!isOtaInProgress()) return
        scope.launch {
            _rebootStateDuringOtaUpdate.emit(OTARebootState.REBOOTING)
        }
    }

    override fun onRebootSuccessful() {
        if (!isOtaInProgress()) return
        scope.launch { _rebootStateDuringOtaUpdate.emit(OTARebootState.REBOOT_SUCCESSFUL) }
    }

    override fun onRebootFailure() {
        if (!isOtaInProgress()) return
        scope.launch { _rebootStateDuringOtaUpdate.emit(OTARebootState.REBOOT_FAILED) }
    }

    @Throws(PelrotixException::class)
    override suspend fun getAvailableOtaUpdate(): OTAReportingResult {
        // Always throws. Callers use isOtaUpdateAvailable instead.
        throw PelrotixException(OTAError.GET_AVAILABLE_UPDATE_UNSUPPORTED)
    }

    /**
     * `true` if an OTA Update is available, `false` if none is reported before the timeout.
     * **/
    @Throws(PelrotixException::class)
    override suspend fun isOtaUpdateAvailable(): Boolean {
        // Bridges the timed wait into a suspending Boolean. The result is true as soon as either
        // unit is selected and false when the one-minute limit runs out.
        return suspendCancellableCoroutine { cont ->
            scope.launch {
                // If the waiting coroutine is cancelled for any other reason, the continuation is
                // never resumed.
                try {
                    getAvailableOtaType {
                        cont.resume(true)
                    }
                } catch (timeoutException: TimeoutCancellationException) {
                    cont.resume(false)
                }
            }
        }
    }


    /**
     * The one place that clears _shouldRetain, currentOtaSnapshot and _otaInProgress together, so
     * a new startOtaUpdate is accepted afterwards.
     */
    fun resetLocalOtaProperties() {
        Log.d(_TAG, "OTA process either completed or failed - resetting all OTA progress.")
        _shouldRetain = false
        currentOtaSnapshot = OTAStatusSnapshot.default
        _otaInProgress = false
    }


    @Throws(PelrotixException::class)
    override suspend fun suspendOtaUpdate(): Boolean {
        // Always throws. Suspending, resuming and reading firmware are not offered for this
        // device.
        throw PelrotixException(OTAError.SUSPEND_UPDATE_UNSUPPORTED)
    }

    @Throws(PelrotixException::class)
    override suspend fun resumeOtaUpdate(): Boolean {
        throw PelrotixException(OTAError.RESUME_UPDATE_UNSUPPORTED)
    }

    @Throws(PelrotixException::class)
    override suspend fun getCurrentFirmware(): String {
        throw PelrotixException(OTAError.GET_CURRENT_FIRMWARE_UNSUPPORTED)
    }

    /**
     * Picks which unit startOtaUpdate updates. getAvailableOtaType selects IDU first.
     */
    enum class FensarioOTAType { IDU, ODU }
}
