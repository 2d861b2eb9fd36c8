/*
 * Models a BLE lock peripheral: it recognizes matching scan results either by advertised name or
 * by one fixed iBeacon identity, and after GATT discovery it starts reads and notifications on the
 * lock, battery and device-information characteristics. Values emitted by those characteristics'
 * flows are parsed in coroutines on an IO scope and republished through read-only StateFlows for
 * lock state, device information, power mode and battery level. Commands (lock, unlock, power
 * mode, proximity mode) are plain writes to lock-service characteristics; their effects show up
 * only when the observed characteristics emit again. Every characteristic access goes through safe
 * calls, so a missing service or characteristic turns that step into a silent no-op.
 */
package com.pelrotix.WDAL.devices.lock

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import android.content.Context
import android.util.Log
import ble.BluetoothDevice2
import ble.OBAdvertisementData
import app.bluetooth.ScanObserver
import com.pelrotix.WDAL.devices.lock.enums.PowerMode
import com.pelrotix.WDAL.devices.lock.gatt.LockGatt
import com.pelrotix.WDAL.devices.lock.models.BLELockDeviceInformation
import com.pelrotix.WDAL.devices.lock.models.BLELockState
import com.pelrotix.WDAL.devices.lock.models.BeaconParser
import com.pelrotix.WDAL.devices.lock.models.IBeacon
import com.pelrotix.WDAL.devices.lock.parser.BLELockStateParser
import com.pelrotix.WDAL.devices.pelrotix.enum_.PelrotixDeviceType
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.WDAL.devices.pelrotix.parser.DeviceInformationParser
import com.pelrotix.WDAL.toUInt8
import com.pelrotix.WDAL.logger.Logger
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.logger.LoggerEventType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.UUID

class BLELock(
    device: BluetoothDevice? = null,
    scanResult: ScanResult? = null,
    var context: Context,
    delegate: ScanObserver
) : BluetoothDevice2<LockGatt>(
    device = device,
    context = context,
    delegate = delegate
), PelrotixDevice {
    
    private val _TAG = "BLELock"
    /**
     * Read only by shouldRetainReference; while it is false, gattDiscoveryCompleted registers the
     * value observers.
     */
    private var _shouldRetain = false
    /**
     * Every collector in this class runs in this scope on the IO dispatcher, so StateFlow updates
     * happen off the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Set at most once by getAdvertisingName; serialNumber prefers it over the latest
     * advertisement data.
     */
    private var advertisingName: String? = null
    
    private val _bleLockState = MutableStateFlow<BLELockState?>(null)
    /**
     * Null until the first lock status that BLELockStateParser accepts.
     */
    val bleLockState: StateFlow<BLELockState?> = _bleLockState
    
    /**
     * Starts from a default BLELockDeviceInformation; the observers fill in one field at a time
     * with copy, so fields stay at their defaults until their characteristic emits.
     */
    private val _lockDeviceInformation = MutableStateFlow(BLELockDeviceInformation())
    val lockDeviceInformation: StateFlow<BLELockDeviceInformation> = _lockDeviceInformation
    
    private val _powerMode = MutableStateFlow<PowerMode?>(null)
    /**
     * Null until lockPowerModeChar emits, which happens first after the read started in
     * enableNotifications.
     */
    val powerMode: StateFlow<PowerMode?> = _powerMode
    
    private val _batteryLevel = MutableStateFlow<Int?>(null)
    val batteryLevel: StateFlow<Int?> = _batteryLevel
    
    override var obGatt: LockGatt? = LockGatt()
    
    /**
     * Watches the advertisement data until it carries a name other than "Not Set", caches that
     * name, then cancels its own coroutine so collection stops.
     */
    private fun getAdvertisingName() {
        scope.launch {
            latestAdvData.collectLatest { data ->
                if (data != null && advertisingName == null) {
                    val s = data.deviceName
                    if(s != "Not Set"){
                        Log.d(_TAG, s)
                        advertisingName = s
                        // In this lambda, this is the launched coroutine's scope, so only this
                        // collector is cancelled, not the shared scope.
                        this.cancel()
                    }
                }
            }
        }
    }
    
    /**
     * Called after discovery; the power mode and battery level are read once before notifications
     * are enabled, so both get a first value without waiting for a change.
     */
    private fun enableNotifications() {
        Log.d(_TAG, "Notifications enabled")
        obGatt?.lockService?.lockStateChar?.setNotificationState(true)
        obGatt?.lockService?.lockPowerModeChar?.asyncRead()
        obGatt?.lockService?.lockPowerModeChar?.setNotificationState(true)
        obGatt?.batteryLevelService?.let {
            it.batteryLevelChar.asyncRead()
            it.batteryLevelChar.setNotificationState(true)
        }
        readDeviceInformation()
    }
    
    // -- Observers --

    private fun addValueObservers() {
        Log.d(_TAG, "Observers added")
        addDeviceInformationServiceObservers()
        addLockServiceObservers()
    }
    
    /**
     * Each characteristic is collected in its own coroutine; a null parse result is dropped, so
     * the field keeps its previous value.
     */
    private fun addDeviceInformationServiceObservers() {
        val parser = DeviceInformationParser()
        // Model Number
        scope.launch {
            obGatt?.deviceInformationService?.modelNumberChar?.value?.collect { it ->
                val data = parser.parseDeviceInformationProperty(it)
                if (data != null) {
                    _lockDeviceInformation.value = _lockDeviceInformation.value.copy(modelNumber = data)
                    Logger.log("Model Number: $data <Model Number Characteristic>", LoggerEventType.ReadingDevice, LoggerDataType.DeviceInformationService, _TAG, "addDeviceInformationServiceObservers")
                }
            }
        }
        
        // Firmware Revision
        scope.launch {
            obGatt?.deviceInformationService?.firmwareRevisionChar?.value?.collect { it ->
                val data = parser.parseDeviceInformationProperty(it)
                if (data != null) {
                    _lockDeviceInformation.value = _lockDeviceInformation.value.copy(firmwareRevision = data)
                    Logger.log("Firmware Revision: $data <Firmware Revision Characteristic>", LoggerEventType.ReadingDevice, LoggerDataType.DeviceInformationService, _TAG, "addDeviceInformationServiceObservers")
                }
            }
        }
        
        // Hardware Revision
        scope.launch {
            obGatt?.deviceInformationService?.hardwareRevisionChar?.value?.collect { it ->
                val data = parser.parseDeviceInformationProperty(it)
                if (data != null) {
                    _lockDeviceInformation.value = _lockDeviceInformation.value.copy(hardwareRevision = data)
                    Logger.log("Hardware Revision : $data <Hardware Revision Characteristic>", LoggerEventType.ReadingDevice, LoggerDataType.DeviceInformationService, _TAG, "addDeviceInformationServiceObservers")
                }
            }
        }
    }
    
    private fun addLockServiceObservers() {
        observeLockStateCharacteristic()
        observeLockPowerModeCharacteristic()
        observeBatteryLevelCharacteristic()
    }
    
    /**
     * Parsed statuses replace bleLockState whole; unparseable payloads are ignored, leaving the
     * last good state visible.
     */
    private fun observeLockStateCharacteristic() {
        val parser = BLELockStateParser()
        scope.launch {
            obGatt?.lockService?.lockStateChar?.value?.collect { it ->
                val data = parser.parseBLELockStatus(it)
                if (data != null) {
                    _bleLockState.value = data
                }
            }
        }
    }
    
    private fun observeLockPowerModeCharacteristic() {
        scope.launch {
            obGatt?.lockService?.lockPowerModeChar?.value?.collect {
                // Uses only the first byte, so the payload must hold at least one byte; the
                // toUInt8 result is turned into its decimal string for PowerMode.fromRaw.
                val powerModeValue = it[0].toUInt8()
                val powerModeEnum = PowerMode.fromRaw(powerModeValue.toString())
                _powerMode.value = powerModeEnum
            }
        }
    }
    
    private fun observeBatteryLevelCharacteristic() {
        scope.launch {
            obGatt?.batteryLevelService?.batteryLevelChar?.value?.collect {
                // The first byte, converted with toUInt8, becomes the battery level unchanged; the
                // local name is reused from the power-mode observer.
                val powerModeValue = it[0].toUInt8()
                _batteryLevel.value = powerModeValue
            }
        }
    }
    
    // -- Public Methods --

    fun lockDevice() {
        // 22-byte lock state request; 0x0D at offsets 4 and 6 requests locking
        val requestPayload = byteArrayOf(
            0x00, 0x00, 0x00, 0x00,
            0x0D, 0x00, 0x0D, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00
        )
        // Same characteristic and write flag as unlockDevice; only the command bytes differ, and
        // bleLockState changes only when lockStateChar emits.
        obGatt?.lockService?.lockStateRequestChar?.asyncWrite(requestPayload, true)
    }
    
    fun unlockDevice() {
        // 22-byte lock state request; 0x0C at offsets 4 and 6 requests unlocking
        val requestPayload = byteArrayOf(
            0x00, 0x00, 0x00, 0x00,
            0x0C, 0x00, 0x0C, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00
        )
        obGatt?.lockService?.lockStateRequestChar?.asyncWrite(requestPayload, true)
    }
    
    /**
     * The empty callbacks discard the immediate results; values reach lockDeviceInformation
     * through the characteristic flows observed in addDeviceInformationServiceObservers.
     */
    private fun readDeviceInformation() {
        obGatt?.deviceInformationService?.modelNumberChar?.asyncRead { }
        obGatt?.deviceInformationService?.softwareRevisionChar?.asyncRead { }
        obGatt?.deviceInformationService?.hardwareRevisionChar?.asyncRead { }
        obGatt?.deviceInformationService?.firmwareRevisionChar?.asyncRead { }
    }
    
    fun readPowerMode() {
        obGatt?.lockService?.lockPowerModeChar?.asyncRead()
    }
    
    /**
     * The when is exhaustive over PowerMode, so a new enum entry will not compile until it gets a
     * byte here; _powerMode is not updated by this write.
     */
    fun changePowerMode(powerMode: PowerMode) {
        val byteArray: ByteArray = when (powerMode) {
            PowerMode.Normal -> {
                byteArrayOf(0x00)
            }
            
            PowerMode.LowPower -> {
                byteArrayOf(0x01)
            }
            
            PowerMode.Storage -> {
                byteArrayOf(0x02)
            }
        }
        obGatt?.lockService?.lockPowerModeChar?.asyncWrite(byteArray, true)
    }
    
    fun changeProximityMode(enable: Boolean) {
        val byteArray = if (enable) byteArrayOf(0x01) else byteArrayOf(0x00)
        // Unlike the other writes in this class, this one passes false as the second argument.
        obGatt?.lockService?.lockProximityModeChar?.asyncWrite(byteArray, false)
    }
    
    // -- Abstract/Interface Methods --
    
    override fun type(): PelrotixDeviceType {
        return PelrotixDeviceType.BLE_LOCK
    }
    
    /**
     * Returns the second space-separated token of the name, e.g. "A1 B2 C3" gives "B2"; a double
     * space as in "A1  B2" yields an empty string, not "N/A".
     */
    override fun serialNumber(): String {
        if(this.advertisingName != null){
            val segments = this.advertisingName!!.split(" ")
            return segments.getOrNull(1) ?: "N/A"
        } else {
            val segments = this.latestAdvData.value?.deviceName?.split(" ")
            // "N/A" comes from missing advertisement data or name, or from a name with no
            // space.
            return segments?.getOrNull(1) ?: "N/A"
        }
    }
    
    override fun shouldRetainReference(): Boolean { return _shouldRetain }
    
    // ------------------------------------------------------------------------------------------------------------------------
    //  BluetoothDevice Protocol Inherited Functions
    // ------------------------------------------------------------------------------------------------------------------------
    
    override fun isTypeMatchFor(advData: OBAdvertisementData, peripheral: ScanResult): Boolean {
        
        // The name is uppercased before the contains check, so a lowercase advertised name still
        // matches as long as BLE_LOCK.raw is uppercase.
        val name = advData.deviceName
        if(name != null) {
            // Match by advertised name
            if(name.uppercase().contains(PelrotixDeviceType.BLE_LOCK.raw)) {
                return true
            }
        }

        // Match by iBeacon advertisement
        val scanRecord = peripheral.scanRecord
        scanRecord?.let{
            try {
                val beaconParser = BeaconParser()
                val beacon = beaconParser.parseIBeacon(it)
                
                // A beacon matches only if it equals, by ==, an IBeacon built from exactly this
                // UUID, major and minor.
                val uuid = UUID.fromString("01122334-4556-6778-899a-abbccddeeff0")
                val major = 258
                val minor = 772
                val iBeacon2 = IBeacon(uuid, major, minor)
                beacon?.let{
                    if (it == iBeacon2) {
                        Log.d(_TAG, "Beacon path")
                        // Since let is inline, this return leaves isTypeMatchFor directly; the
                        // inner it is the parsed beacon, shadowing the scan record.
                        return true
                    }
                }
            }
            catch (e: Throwable){
                // Any exception from beacon parsing rejects the scan result instead of propagating
                // to the scanner.
                return false
            }
        }

        return false
    }
    
    /**
     * Observers are launched before reads and notifications are requested; when
     * shouldRetainReference is true, only the reads and notifications are started.
     */
    override fun gattDiscoveryCompleted() {
        if (!shouldRetainReference()) { addValueObservers() }
        enableNotifications()
    }
    
    /**
     * The advertisement and scan result passed in are not used; the new lock gets only this
     * context and the delegate, and starts capturing its advertised name immediately.
     */
    override fun newInstance(advData: OBAdvertisementData, peripheral: ScanResult, delegate: ScanObserver): BluetoothDevice2<LockGatt>? {
        return BLELock(context = this.context, delegate = delegate).apply {
            getAdvertisingName()
        }
    }
    
    /**
     * Returns true at once, before bonding finishes; onCompletion runs once, when currentBondState
     * first reaches 12 (Android's BOND_BONDED), and then the collector cancels itself.
     */
    override fun customSetupCompletedEvent(onCompletion: () -> Unit): Boolean {
        scope.launch {
            currentBondState.collect { bond -> if (bond == 12) { onCompletion(); this.cancel() } }
        }
        return true
    }
}
