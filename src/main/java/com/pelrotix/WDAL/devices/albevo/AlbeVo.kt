/*
 * Wraps one Bluetooth LE spectrum-analyzer device. Once GATT discovery completes, it starts
 * coroutine collectors on the characteristic value flows and the scan controller's flows, turns on
 * scan-data notifications and queues reads of the device-information characteristics. The mutable
 * state flows are public, so the collectors, which are handed this instance, can reach them, while
 * callers read the read-only views. Each command method builds its bytes through a command manager
 * and then starts an asynchronous write to a characteristic, looked up by service and
 * characteristic UUID or through a typed service property. It logs the write and returns the
 * encoded bytes in a CommandResponse. Writes are not awaited, so a response reports what was
 * encoded, not what the device did.
 */
package com.pelrotix.WDAL.devices.albevo

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import android.content.Context

import com.pelrotix.WDAL.ByteHelper
import com.pelrotix.WDAL.devices.albevo.command.SWConfigurationCommandManager
import com.pelrotix.WDAL.devices.albevo.command.SWOtaCommandManager
import com.pelrotix.WDAL.devices.albevo.command.SWSpectrumConfigCommandManager
import com.pelrotix.WDAL.devices.albevo.gatt.AlbeVoGatt
import com.pelrotix.WDAL.devices.albevo.parser.SWBootloaderParser
import com.pelrotix.WDAL.devices.albevo.parser.SWConfigurationParser
import com.pelrotix.WDAL.devices.albevo.scan.ChannelDataEntry
import com.pelrotix.WDAL.devices.albevo.scan.ScanConfiguration
import com.pelrotix.WDAL.devices.albevo.scan.ScanController
import com.pelrotix.WDAL.devices.albevo.scan.enums.AmpOption
import com.pelrotix.WDAL.devices.albevo.scan.enums.AuxFilter
import com.pelrotix.WDAL.devices.albevo.scan.enums.ScanMode
import com.pelrotix.WDAL.devices.albevo.scan.enums.SleepOption
import com.pelrotix.WDAL.devices.albevo.scan.enums.VoltageOption
import com.pelrotix.WDAL.devices.albevo.types.AlbeVoDeviceInformation
import com.pelrotix.WDAL.devices.pelrotix.enum_.PelrotixDeviceType
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.WDAL.devices.pelrotix.parser.DeviceInformationParser
import com.pelrotix.WDAL.logger.Logger
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.logger.LoggerEventType
import com.pelrotix.WDAL.response.CommandResponse
import com.pelrotix.WDAL.uuids.PelrotixUUIDs

import ble.BluetoothDevice2
import ble.OBAdvertisementData

import app.bluetooth.ScanObserver

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import kotlinx.coroutines.Dispatchers

import kotlin.ExperimentalUnsignedTypes

/**
 * The context is kept as a property because newInstance passes it on to every instance it creates.
 */
class AlbeVo(device: BluetoothDevice? = null,
                scanResult: ScanResult? = null,
                var context: Context,
                delegate: ScanObserver
): BluetoothDevice2<AlbeVoGatt>(device, context = context, delegate = delegate), PelrotixDevice {

    /**
     * Every Logger.log call in this class passes this value as the tag.
     */
    val _TAG = "AlbeVo"

    /**
     * Every collector runs in its own coroutine on the IO dispatcher, because each collect call
     * suspends for as long as its flow keeps emitting.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * This holds a default AlbeVoDeviceInformation until collectors publish parsed values, and
     * serialNumber reads it directly.
     */
    val _albeVoDeviceInformation = MutableStateFlow(AlbeVoDeviceInformation())
    val albeVoDeviceInformation: StateFlow<AlbeVoDeviceInformation> = _albeVoDeviceInformation

    /**
     * The list starts empty and is filled through ChannelSummaryCollector from
     * scanController.channelSummaryData.
     */
    val _channelSummaryData = MutableStateFlow<List<ChannelDataEntry>>(arrayListOf())
    val channelSummaryData: StateFlow<List<ChannelDataEntry>> = _channelSummaryData

    /**
     * The value (0, 0) stays here until scanController.singleChannelData emits.
     */
    val _singleChannelSummaryData = MutableStateFlow(ChannelDataEntry(0, 0))
    val singleChannelSummaryData: StateFlow<ChannelDataEntry> = _singleChannelSummaryData

    /**
     * The array starts empty, and the bootloader collector receives the instance that owns this
     * flow.
     */
    val _bootloaderData = MutableStateFlow(byteArrayOf())
    val bootloaderData: StateFlow<ByteArray> = _bootloaderData

    /**
     * Only enableBoost and disableBoost set this flag, and each sets it before its amp writes,
     * whether or not those writes reach the device. It starts true and is never read back from the
     * device.
     */
    val _boostEnabled = MutableStateFlow(true)
    val boostEnabled: StateFlow<Boolean> = _boostEnabled

    /**
     * setNewScanConfiguration and setScanMode update this controller alongside their device
     * writes, and addScanControllerObservers forwards its flows.
     */
    val scanController = ScanController()
    private val configurationCommandManager = SWConfigurationCommandManager()
    private val otaCommandManager = SWOtaCommandManager()
    private val spectrumConfigCommandManager = SWSpectrumConfigCommandManager()

    // The GATT instance is created lazily on first access; assigned values are ignored.
    override var obGatt: AlbeVoGatt? = null
        set(value) {}
        get() {
            // Assigning field inside the getter bypasses the empty setter, so the first AlbeVoGatt
            // is kept and every later read returns it. obGatt is therefore never null when read,
            // and the ?. chains after it only guard the services and characteristics below.
            return field ?: AlbeVoGatt().also { field = it }
        }

    private fun addConfigurationServiceObservers() {
        observeConfigurationCharacteristic()
    }

    private fun addDeviceInformationServiceObservers() {
        // A single parser instance is shared by all five collectors.
        val dataParser = DeviceInformationParser()
        // The launches are separate because collecting these flows one after another in one
        // coroutine would keep the later flows waiting behind the first.
        scope.launch {
            obGatt?.deviceInformationService?.modelNumberChar?.value?.collect(ModelNumberCollector(dataParser, this@AlbeVo))
        }
        scope.launch {
            obGatt?.deviceInformationService?.serialNumberChar?.value?.collect(SerialNumberCollector(dataParser, this@AlbeVo))
        }
        scope.launch {
            obGatt?.deviceInformationService?.firmwareRevisionChar?.value?.collect(FirmwareRevisionCollector(dataParser, this@AlbeVo))
        }
        scope.launch {
            obGatt?.deviceInformationService?.hardwareRevisionChar?.value?.collect(HardwareRevisionCollector(dataParser, this@AlbeVo))
        }
        scope.launch {
            obGatt?.deviceInformationService?.softwareRevisionChar?.value?.collect(SoftwareRevisionCollector(dataParser, this@AlbeVo))
        }
    }

    private fun addOTAServiceObservers() {
        observeBootloaderCharacteristic()
    }

    private fun addScanControllerObservers() {
        scope.launch {
            scanController.channelSummaryData.collect(ChannelSummaryCollector(this@AlbeVo))
        }
        scope.launch {
            scanController.singleChannelData.collect(SingleChannelSummaryCollector(this@AlbeVo))
        }
    }

    private fun addSpectrumAnalyzerServiceObservers() {
        observeScanDataCharacteristic()
    }

    /**
     * gattDiscoveryCompleted calls this first, so the collectors are attached before notifications
     * are enabled and reads are queued.
     */
    private fun addValueObservers() {
        addDeviceInformationServiceObservers()
        addConfigurationServiceObservers()
        addOTAServiceObservers()
        addSpectrumAnalyzerServiceObservers()
        addScanControllerObservers()
    }

    private fun enableNotifications() {
        // Only the scan data characteristic gets notifications turned on here.
        obGatt?.spectrumAnalyzerService?.scanDataChar?.setNotificationState(true)
    }

    private fun observeBootloaderCharacteristic() {
        val bootloaderParser = SWBootloaderParser()
        scope.launch {
            obGatt?.otaService?.bootloaderChar?.value?.collect(BootloaderCollector(bootloaderParser, this@AlbeVo))
        }
    }

    private fun observeConfigurationCharacteristic() {
        val configurationParser = SWConfigurationParser()
        scope.launch {
            obGatt?.configurationService?.configChar?.value?.collect(ConfigurationCollector(configurationParser, this@AlbeVo))
        }
    }

    private fun observeScanDataCharacteristic() {
        scope.launch {
            obGatt?.spectrumAnalyzerService?.scanDataChar?.value?.collect(ScanDataCollector(this@AlbeVo))
        }
    }

    private fun readDeviceInformation() {
        // Five reads are started back to back without waiting on any of them, and each uses its
        // own callback object.
        obGatt?.deviceInformationService?.modelNumberChar?.asyncRead(ReadDeviceInformationCallback1)
        obGatt?.deviceInformationService?.softwareRevisionChar?.asyncRead(ReadDeviceInformationCallback2)
        obGatt?.deviceInformationService?.hardwareRevisionChar?.asyncRead(ReadDeviceInformationCallback3)
        obGatt?.deviceInformationService?.firmwareRevisionChar?.asyncRead(ReadDeviceInformationCallback4)
        obGatt?.deviceInformationService?.serialNumberChar?.asyncRead(ReadDeviceInformationCallback5)
    }

    /**
     * Boost off bypasses both the 15 dB and the 10 dB stages. The responses from the two
     * setAmpConfig calls are dropped, so the returned response carries an empty payload.
     */
    fun disableBoost(): CommandResponse {
        val payload = byteArrayOf()

        _boostEnabled.value = false
        setAmpConfig(AmpOption.FIFTEENdB, true)
        setAmpConfig(AmpOption.TENdB, true)

        Logger.log("Disabling boost..", LoggerEventType.WritingDevice, LoggerDataType.SpectrumAnalyzerService, _TAG, "disableBoost")

        return CommandResponse(payload, null)
    }

    /**
     * Boost on leaves the 15 dB stage active and bypasses the 10 dB stage. As in disableBoost, the
     * caller gets an empty payload, not the two amp commands.
     */
    fun enableBoost(): CommandResponse {
        val payload = byteArrayOf()
        _boostEnabled.value = true
        setAmpConfig(AmpOption.FIFTEENdB, false)
        setAmpConfig(AmpOption.TENdB, true)
        Logger.log("Enabling boost..", LoggerEventType.WritingDevice, LoggerDataType.SpectrumAnalyzerService, _TAG, "enableBoost")

        return CommandResponse(payload, null)
    }

    /**
     * This runs after GATT discovery, when the services that all writes and observers look up
     * should be present.
     */
    override fun gattDiscoveryCompleted() {
        addValueObservers()
        enableNotifications()
        readDeviceInformation()
    }

    /**
     * A device with no advertised name is matched under the placeholder name "Not Found". This way
     * `isAlbeVo` always receives a non-null string.
     */
    override fun isTypeMatchFor(advData: OBAdvertisementData, peripheral: ScanResult): Boolean? {
        return PelrotixDeviceType.isAlbeVo(
            advData.deviceName ?: "Not Found",
            advData.address
        )
    }

    /**
     * The new instance has no device or scan result. It gets this instance's context and the given
     * delegate, while advData and peripheral are not passed on.
     */
    override fun newInstance(advData: OBAdvertisementData, peripheral: ScanResult, delegate: ScanObserver): BluetoothDevice2<AlbeVoGatt> {
        return AlbeVo(context = context, delegate = delegate)
    }

    /**
     * toBootloaderMessage returns a pair. Only the first part is written here, and the second part
     * goes back to the caller unwritten in the response.
     */
    fun sendBootloaderMessage(message: ByteArray): CommandResponse {
        // The OTA service is looked up by UUID on every call, and if it or the characteristic is
        // missing, no write happens but the payload is still returned.
        val service = obGatt?.services?.get(PelrotixUUIDs.SERVICE_OTA.uuid)
        val commandData = otaCommandManager.toBootloaderMessage(message)
        val payload = commandData.first
        val chunkedPayload = commandData.second

        service?.characteristics?.get(PelrotixUUIDs.CHARACTERISTIC_BOOTLOADER.uuid)?.asyncWrite(payload, false, SendBootloaderMessageCallback)
        Logger.log("Writing: $payload to <Bootloader Characteristic>", LoggerEventType.WritingDevice, LoggerDataType.OTAService, _TAG, "sendBootloaderMessage")

        return CommandResponse(payload, chunkedPayload)
    }

    /**
     * This reads the current state-flow value. Until the serial number characteristic has been
     * collected, it returns whatever the default `AlbeVoDeviceInformation` holds.
     */
    override fun serialNumber(): String {
        return albeVoDeviceInformation.value.serialNumber
    }

    /**
     * Amp, filter and power settings all go to the scan configuration characteristic of the
     * spectrum analyzer service, each with its own callback.
     */
    fun setAmpConfig(amp: AmpOption, bypass: Boolean): CommandResponse {
        val service = obGatt?.services?.get(PelrotixUUIDs.SERVICE_SPECTRUM_ANALYZER.uuid)
        val payload = spectrumConfigCommandManager.toAmpConfig(amp, bypass)
        service?.characteristics?.get(PelrotixUUIDs.CHARACTERISTIC_SCAN_CONFIGURATION.uuid)?.asyncWrite(payload, false, SetAmpConfigCallback)
        Logger.log("Writing: $payload to <Scan Configuration Characteristic>", LoggerEventType.WritingDevice, LoggerDataType.SpectrumAnalyzerService, _TAG, "setAmpConfig")

        return CommandResponse(payload, null)
    }

    fun setAuxFilter(auxFilter: AuxFilter): CommandResponse {
        val service = obGatt?.services?.get(PelrotixUUIDs.SERVICE_SPECTRUM_ANALYZER.uuid)
        val payload = spectrumConfigCommandManager.toAuxFilter(auxFilter)
        service?.characteristics?.get(PelrotixUUIDs.CHARACTERISTIC_SCAN_CONFIGURATION.uuid)?.asyncWrite(payload, false, SetAuxFilterCallback)
        Logger.log("Writing: $payload to <Scan Configuration Characteristic>", LoggerEventType.WritingDevice, LoggerDataType.SpectrumAnalyzerService, _TAG, "setAuxFilter")

        return CommandResponse(payload, null)
    }

    fun setBypassFilter(active: Boolean): CommandResponse {
        val service = obGatt?.services?.get(PelrotixUUIDs.SERVICE_SPECTRUM_ANALYZER.uuid)
        val payload = spectrumConfigCommandManager.toBypassFilter(active)
        service?.characteristics?.get(PelrotixUUIDs.CHARACTERISTIC_SCAN_CONFIGURATION.uuid)?.asyncWrite(payload, false, SetBypassFilterCallback)
        Logger.log("Writing: $payload to <Scan Configuration Characteristic>", LoggerEventType.WritingDevice, LoggerDataType.SpectrumAnalyzerService, _TAG, "setBypassFilter")

        return CommandResponse(payload, null)
    }

    /**
     * A write happens only when the manager returns no chunked part. When chunks are returned,
     * nothing is written here and the caller gets both parts in the response, while the log line
     * is emitted in either case.
     */
    fun setChannelScanRange(startChannel: Int, endChannel: Int): CommandResponse {
        val commandData = spectrumConfigCommandManager.toSetChannelScanRange(startChannel, endChannel)
        val payload = commandData.first
        val chunkedPayload = commandData.second

        if (chunkedPayload == null) {
            // This goes through the typed scanConfigChar property instead of a UUID lookup, and
            // passes true as the second asyncWrite argument, unlike setAmpConfig and the other
            // scan configuration setters.
            obGatt?.spectrumAnalyzerService?.scanConfigChar?.asyncWrite(payload, true, ChannelScanRangeCallback)
        }
        Logger.log("Writing: ${payload.toUByteArray()} to <Scan Configuration Characteristic>", LoggerEventType.WritingDevice, LoggerDataType.SpectrumAnalyzerService, _TAG, "setChannelScanRange")

        return CommandResponse(payload, chunkedPayload)
    }

    /**
     * The map and the default flag go unchanged to the manager, and the write follows the same
     * chunked rule as setChannelScanRange.
     */
    @ExperimentalUnsignedTypes
    fun setChannelsToDetect(channelList: Map<Int, Boolean>, defaultDetectionValue: Boolean = true): CommandResponse {
        val commandData = spectrumConfigCommandManager.toSetChannelsToDetect(channelList, defaultDetectionValue)
        val payload = commandData.first
        val chunkedPayload = commandData.second

        if (chunkedPayload == null) {
            obGatt?.spectrumAnalyzerService?.scanConfigChar?.asyncWrite(payload, true, ChannelsToDetectCallback)
        }
        Logger.log("Writing ${payload.toUByteArray()} to <Scan Configuration>", LoggerEventType.WritingDevice, LoggerDataType.SpectrumAnalyzerService, _TAG, "setChannelsToDetect")

        return CommandResponse(payload, chunkedPayload)
    }

    fun setExternalPower(active: Boolean): CommandResponse {
        val service = obGatt?.services?.get(PelrotixUUIDs.SERVICE_SPECTRUM_ANALYZER.uuid)
        val payload = spectrumConfigCommandManager.toExternalPower(active)
        service?.characteristics?.get(PelrotixUUIDs.CHARACTERISTIC_SCAN_CONFIGURATION.uuid)?.asyncWrite(payload, false, ExternalPowerCallback)
        Logger.log("Writing: $payload to <Scan Configuration Characteristic>", LoggerEventType.WritingDevice, LoggerDataType.SpectrumAnalyzerService, _TAG, "setExternalPower")

        return CommandResponse(payload, null)
    }

    fun setExternalVoltage(voltage: VoltageOption): CommandResponse {
        val service = obGatt?.services?.get(PelrotixUUIDs.SERVICE_SPECTRUM_ANALYZER.uuid)
        val payload = spectrumConfigCommandManager.toExternalVoltage(voltage)
        service?.characteristics?.get(PelrotixUUIDs.CHARACTERISTIC_SCAN_CONFIGURATION.uuid)?.asyncWrite(payload, false, ExternalVoltageCallback)
        Logger.log("Writing: $payload to <Scan Configuration Characteristic>", LoggerEventType.WritingDevice, LoggerDataType.SpectrumAnalyzerService, _TAG, "setExternalVoltage")

        return CommandResponse(payload, null)
    }

    fun setInternalPower(active: Boolean): CommandResponse {
        val service = obGatt?.services?.get(PelrotixUUIDs.SERVICE_SPECTRUM_ANALYZER.uuid)
        val payload = spectrumConfigCommandManager.toInternalPower(active)
        service?.characteristics?.get(PelrotixUUIDs.CHARACTERISTIC_SCAN_CONFIGURATION.uuid)?.asyncWrite(payload, false, InternalPowerCallback)
        Logger.log("Writing: $payload to <Scan Configuration Characteristic>", LoggerEventType.WritingDevice, LoggerDataType.SpectrumAnalyzerService, _TAG, "setInternalPower")

        return CommandResponse(payload, null)
    }

    /**
     * The steps run in a fixed order: clear bytes are written, then the scan controller is
     * updated, then the configuration payload is written. Neither write is awaited, so the device
     * sees clear-then-configure only if asyncWrite keeps queue order.
     */
    fun setNewScanConfiguration(configuration: ScanConfiguration): CommandResponse {
        val service = obGatt?.services?.get(PelrotixUUIDs.SERVICE_SPECTRUM_ANALYZER.uuid)
        val payload = spectrumConfigCommandManager.toSetNewScanConfiguration(configuration)
        val clearBytes = ByteHelper.getClearBytes()
        service?.characteristics?.get(PelrotixUUIDs.CHARACTERISTIC_SCAN_CONFIGURATION.uuid)?.asyncWrite(clearBytes, true, NewScanConfigurationCallback)
        // The controller takes the new configuration before the device write of the payload has
        // even been queued.
        scanController.setScanConfiguration(configuration)

        service?.characteristics?.get(PelrotixUUIDs.CHARACTERISTIC_SCAN_CONFIGURATION.uuid)?.asyncWrite(payload, true, NewScanConfigurationRetryCallback)
        Logger.log("Writing: $payload to <Scan Configuration Characteristic>", LoggerEventType.WritingDevice, LoggerDataType.SpectrumAnalyzerService, _TAG, "setNewScanConfiguration")

        return CommandResponse(payload, null)
    }

    /**
     * The response from setNewScanConfiguration is discarded, so callers always get an empty
     * payload here.
     */
    fun setQuickSetting(quickSetting: ScanConfiguration): CommandResponse {
        setNewScanConfiguration(quickSetting)

        Logger.log("Setting new scan configuration: $quickSetting to <Scan Controller>", LoggerEventType.Misc, LoggerDataType.Misc, _TAG, "setQuickSetting")

        return CommandResponse(byteArrayOf(), null)
    }

    fun setScanMode(scanMode: ScanMode): CommandResponse {
        // The response starts with an empty command and only gets the payload if one is encoded.
        val response = CommandResponse(encodedCommand = byteArrayOf());
        // The scan controller is updated even when no device command is produced for this mode.
        scanController.setScanMode(scanMode)

        val payload = spectrumConfigCommandManager.toSetScanMode(scanMode)
        // A null payload from the manager means nothing is written and the returned response stays
        // empty.
        if (payload != null) {
            val service = obGatt?.services?.get(PelrotixUUIDs.SERVICE_SPECTRUM_ANALYZER.uuid)
            service?.characteristics?.get(PelrotixUUIDs.CHARACTERISTIC_SCAN_CONFIGURATION.uuid)?.asyncWrite(payload, true, ScanModeCallback)
            response.encodedCommand = payload
            Logger.log("Writing: $payload to <Scan Configuration Characteristic>", LoggerEventType.WritingDevice, LoggerDataType.SpectrumAnalyzerService, _TAG, "setScanMode")
        }

        return response
    }

    /**
     * Sleep time, status and OTA requests go to the configuration characteristic of the
     * configuration service, not to the spectrum analyzer service.
     */
    fun setSleepTime(sleepOption: SleepOption): CommandResponse {
        val service = obGatt?.services?.get(PelrotixUUIDs.SERVICE_CONFIGURATION.uuid)
        val payload = configurationCommandManager.toSetSleepTime(sleepOption)
        service?.characteristics?.get(PelrotixUUIDs.CHARACTERISTIC_CONFIGURATION.uuid)?.asyncWrite(payload, false, SleepTimeCallback)
        Logger.log("Writing: $payload to <Configuration Characteristic>", LoggerEventType.WritingDevice, LoggerDataType.ConfigurationService, _TAG, "setSleepTime")

        return CommandResponse(encodedCommand = payload)
    }

    override fun type(): PelrotixDeviceType {
        // The type is fixed, whatever the advertisement or connected device reports.
        return PelrotixDeviceType.SMART_WAVE
    }

    /**
     * The response holds only the request bytes. Anything the device sends back is not returned by
     * this method.
     */
    fun getStatus(): CommandResponse {
        val service = obGatt?.services?.get(PelrotixUUIDs.SERVICE_CONFIGURATION.uuid)
        val payload = configurationCommandManager.toGetStatus()
        service?.characteristics?.get(PelrotixUUIDs.CHARACTERISTIC_CONFIGURATION.uuid)?.asyncWrite(payload, false, GetStatusCallback)
        Logger.log("Writing: $payload to <Configuration Characteristic>", LoggerEventType.WritingDevice, LoggerDataType.ConfigurationService, _TAG, "getStatus")

        return CommandResponse(encodedCommand = payload)
    }

    /**
     * Like getStatus, this method only queues the write and returns the encoded command.
     */
    fun initiateOTAMode(): CommandResponse {
        val service = obGatt?.services?.get(PelrotixUUIDs.SERVICE_CONFIGURATION.uuid)
        val payload = configurationCommandManager.toInitiateOtaMode()
        service?.characteristics?.get(PelrotixUUIDs.CHARACTERISTIC_CONFIGURATION.uuid)?.asyncWrite(payload, false, InitiateOtaModeCallback)
        Logger.log("Writing: $payload to <Configuration Characteristic>", LoggerEventType.WritingDevice, LoggerDataType.ConfigurationService, _TAG, "initiateOTAMode")

        return CommandResponse(encodedCommand = payload)
    }
}
