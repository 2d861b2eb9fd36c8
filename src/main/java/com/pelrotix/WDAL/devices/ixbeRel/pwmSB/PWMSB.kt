/*
 * Wraps one BLE peripheral that takes short ASCII commands on a write characteristic and answers
 * through notifications on a read characteristic. Each request first sets activeResponse, and the
 * collector started after GATT discovery uses that field to route every notification. Data replies
 * are appended to a text buffer until a fixed count of ";"-separated fields arrives, then parsed
 * and published on a StateFlow. Setting writes send one character per echoed character. All
 * requests share activeResponse and the write cursor, so starting a new request sends any replies
 * still arriving for the previous one to the new request's handler.
 */
package com.pelrotix.WDAL.devices.ixbeRel.pwmSB

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import android.content.Context
import android.util.Log

import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.enums.PWMSBWriteEnum
import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.enums.PWMSBWriteValuesEnum
import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.gatt.PWMSBGatt
import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.models.PWMSBBatteryData1
import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.models.PWMSBBatteryData2
import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.models.PWMSBBatteryData3
import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.models.PWMSBStatusData
import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.parsers.PWMSBBatteryData1Parser
import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.parsers.PWMSBBatteryData2Parser
import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.parsers.PWMSBBatteryData3Parser
import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.parsers.PWMSBStatusDataParser
import com.pelrotix.WDAL.devices.pelrotix.enum_.PelrotixDeviceType
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.WDAL.devices.pelrotix.parser.DeviceInformationParser

import ble.BluetoothDevice2
import ble.OBAdvertisementData

import app.bluetooth.ScanObserver

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

import java.util.Locale

/**
 * Extends the generic BLE device base, typed to PWMSBGatt, and implements PelrotixDevice, whose
 * serialNumber, type and shouldRetainReference are answered near the end of the class.
 */
class PWMSB(device: BluetoothDevice? = null, scanResult: ScanResult? = null, context: Context,
            delegate: ScanObserver
) : BluetoothDevice2<PWMSBGatt>(device, context = context, delegate = delegate), PelrotixDevice {
    /**
     * Backs shouldRetainReference; while it is false, gattDiscoveryCompleted attaches the
     * notification collector.
     */
    private var _shouldRetain = false

    /**
     * Every write and the collector reach the characteristics through this object with null-safe
     * calls, so they do nothing while gpPWMSBService or its characteristics are null.
     */
    override var obGatt: PWMSBGatt? = PWMSBGatt()
    var context: Context = context
    internal var advertisingName: String? = null

    private val _TAG = PWMSB::class.java.simpleName
    /**
     * Runs the advertisement and notification collectors off the main thread; each launched job
     * lasts until its flow ends or it cancels itself.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * null while a setting write is in progress or before any has run, true after the last
     * character is echoed, and false after an echo that does not match.
     */
    private val _writeCommandState = MutableStateFlow<Boolean?>(null)
    val writeCommandState: StateFlow<Boolean?> = _writeCommandState

    /**
     * Each flow holds the latest parsed reply for its request kind; it stays null until the first
     * complete reply and is replaced, not merged, by later replies.
     */
    internal val _statusData = MutableStateFlow<PWMSBStatusData?>(null)
    val statusData: StateFlow<PWMSBStatusData?> = _statusData
    internal val _batteryData1 = MutableStateFlow<PWMSBBatteryData1?>(null)
    val batteryData1: StateFlow<PWMSBBatteryData1?> = _batteryData1
    internal val _batteryData2 = MutableStateFlow<PWMSBBatteryData2?>(null)
    val batteryData2: StateFlow<PWMSBBatteryData2?> = _batteryData2
    internal val _batteryData3 = MutableStateFlow<PWMSBBatteryData3?>(null)
    val batteryData3: StateFlow<PWMSBBatteryData3?> = _batteryData3
    /**
     * Advertised address with colons stripped, set by getAdvertisingName and returned as the
     * serial number; empty until a named advertisement arrives.
     */
    internal var macAddress = ""

    /**
     * Set before each request's write so the reply reaches the matching branch of the collector;
     * reset to None once a reply completes, so stray notifications are dropped.
     */
    internal var activeResponse: PWMSBWriteEnum = PWMSBWriteEnum.None
    /**
     * Characters of the setting being written, one string per element, each sent as its own write.
     */
    private var activeWriteSetting: List<String> = listOf()
    /**
     * Index of the character last sent, which the next echo must equal.
     */
    private var writeCharacterInt = 0

    /**
     * Replies arrive in pieces, so each request clears its buffer and the collector appends to it
     * until the field count is reached.
     */
    internal var statusDataValue = ""
    internal var batteryData1Value = ""
    internal var batteryData2Value = ""
    internal var batteryData3Value = ""

    /**
     * The buffer is cleared and activeResponse set before the write, so the first notification of
     * the reply is appended to an empty buffer by the BatteryData1 branch instead of being
     * dropped.
     */
    fun getBatteryData1() {
        activeResponse = PWMSBWriteEnum.BatteryData1
        batteryData1Value = ""
        val byteArray = "&I104000".toByteArray()
        obGatt?.gpPWMSBService?.writeChar?.asyncWrite(byteArray, false)
    }
    /**
     * Same pattern as getBatteryData1, with its own command and buffer.
     */
    fun getBatteryData2() {
        activeResponse = PWMSBWriteEnum.BatteryData2
        batteryData2Value = ""
        val byteArray = "&I105000".toByteArray()
        obGatt?.gpPWMSBService?.writeChar?.asyncWrite(byteArray, false)
    }
    fun getBatteryData3() {
        activeResponse = PWMSBWriteEnum.BatteryData3
        batteryData3Value = ""
        val byteArray = "&I106000".toByteArray()
        obGatt?.gpPWMSBService?.writeChar?.asyncWrite(byteArray, false)
    }
    /**
     * Same setup as the battery requests, but its reply completes at 32 fields instead of 17.
     */
    fun getStatusData() {
        activeResponse = PWMSBWriteEnum.StatusData
        statusDataValue = ""
        // The status request is a single space character
        val byteArray = byteArrayOf(32)
        obGatt?.gpPWMSBService?.writeChar?.asyncWrite(byteArray, false)
    }

    private fun addServiceObservers() {
        observeReadCharacteristic()
    }

    /**
     * Call once per connection: each call launches another collector that handles the same
     * notifications.
     */
    private fun addValueObservers() {
        Log.d(_TAG, "Observers added")
        addServiceObservers()
    }

    /**
     * Lowercase hex text left-padded to at least two digits, e.g. 5 gives "05" and 200 gives "c8";
     * callers uppercase it and read only its first two characters.
     */
    private fun convertIntTo2Byte(number: Int): String {
        val hexString = Integer.toHexString(number)
        val byte2StringReversed = hexString.padStart(2, '0')
        return byte2StringReversed
    }
    /**
     * Hex text padded to four digits with its two-digit halves swapped, low byte first: 1380 is
     * 0x564, padded to "0564", returned as "6405". For 0..65535 the result is exactly four digits.
     */
    private fun convertIntTo4Byte(number: Int): String {
        val hexString = Integer.toHexString(number)
        val byte2StringReversed = hexString.padStart(4, '0')
            .substring(2, 4) + hexString.padStart(4, '0')
            .substring(0, 2)
        return byte2StringReversed
    }

    /**
     * Without notifications switched on, the read characteristic emits no replies to the
     * collector.
     */
    private fun enableNotifications() {
        Log.d(_TAG, "Notifications enabled")
        obGatt?.gpPWMSBService?.readChar?.setNotificationState(true)
    }

    /**
     * Takes the first advertisement whose name is present and not "Not Set", stores that name and
     * the address, then cancels its own job. The advertisingName check also skips advertisements
     * once a name is set.
     */
    private fun getAdvertisingName() {
        scope.launch {
            latestAdvData.collectLatest {
                if (it != null && advertisingName == null) {
                    val deviceName = it.deviceName
                    if(deviceName != null && deviceName != "Not Set"){
                        Log.d(_TAG, "$deviceName")
                        advertisingName = it.deviceName
                        macAddress = it.address.replace(":", "")
                        Log.d(_TAG, macAddress)
                        // this is the launch scope here, so only this collector's job is cancelled
                        // and the shared scope keeps running.
                        this.cancel()
                    }
                }
            }
        }
    }

    /**
     * The parsers are created once and reused for every notification this collector handles.
     */
    private fun observeReadCharacteristic() {
        val stringParser = DeviceInformationParser()
        val statusDataParser = PWMSBStatusDataParser()
        val batteryData1Parser = PWMSBBatteryData1Parser()
        val batteryData2Parser = PWMSBBatteryData2Parser()
        val batteryData3Parser = PWMSBBatteryData3Parser()
        scope.launch {
            // If obGatt, the service or readChar is null when this runs, no collector starts and
            // replies are never handled.
            this@PWMSB.obGatt?.gpPWMSBService?.readChar?.value?.collect { it2 ->
                when (activeResponse) {
                    PWMSBWriteEnum.StatusData -> {
                        // A notification that the string parser turns into null is skipped without
                        // touching the buffer.
                        val value = stringParser.parseDeviceInformationProperty(it2) ?: return@collect

                        statusDataValue += value
                        // A trailing ";" adds an empty last piece, so "a;b;" splits into 3 pieces;
                        // 32 pieces means 31 separators.
                        val length = statusDataValue.split(";")

                        Log.d(_TAG, "Value: $statusDataValue, Length: ${length.size}")

                        // Only an exact count triggers parsing, so the buffer keeps growing until
                        // it holds 32 pieces; resetting activeResponse then sends any further
                        // notifications to the else branch.
                        if (length.size == 32) {
                            val data = statusDataParser.parsePWMSBStatus(length)
                            Log.d(_TAG, "$data")
                            _statusData.value = data
                            activeResponse = PWMSBWriteEnum.None
                        }

                    }
                    PWMSBWriteEnum.BatteryData1 -> {
                        val value = stringParser.parseDeviceInformationProperty(it2) ?: return@collect
                        // Any "?" characters are removed before appending, which the status branch
                        // does not do.
                        val value2 = value.replace("?","")

                        batteryData1Value += value2
                        val length = batteryData1Value.split(";")

                        Log.d(_TAG, "Value: $batteryData1Value, Length: ${length.size}")

                        // Battery replies complete at 17 pieces, i.e. 16 separators.
                        if (length.size == 17) {
                            val data = batteryData1Parser.parseBatteryData1(length)
                            Log.d(_TAG, "$data")
                            _batteryData1.value = data
                            activeResponse = PWMSBWriteEnum.None
                        }

                    }
                    // Same accumulate-then-parse flow as BatteryData1, with its own buffer and
                    // parser.
                    PWMSBWriteEnum.BatteryData2 -> {
                        val value = stringParser.parseDeviceInformationProperty(it2) ?: return@collect
                        val value2 = value.replace("?","")

                        batteryData2Value += value2
                        val length = batteryData2Value.split(";")

                        Log.d(_TAG, "Value: $batteryData2Value, Length: ${length.size}")

                        if (length.size == 17) {
                            val data = batteryData2Parser.parseBatteryData2(length)
                            Log.d(_TAG, "$data")
                            _batteryData2.value = data
                            activeResponse = PWMSBWriteEnum.None
                        }

                    }
                    PWMSBWriteEnum.BatteryData3 -> {
                        val value = stringParser.parseDeviceInformationProperty(it2) ?: return@collect
                        val value2 = value.replace("?","")

                        batteryData3Value += value2
                        val length = batteryData3Value.split(";")

                        Log.d(_TAG, "Value: $batteryData3Value, Length: ${length.size}")

                        if (length.size == 17) {
                            val data = batteryData3Parser.parseBatteryData3(length)
                            Log.d(_TAG, "$data")
                            _batteryData3.value = data
                            activeResponse = PWMSBWriteEnum.None
                        }

                    }
                    // In the write branches, each notification is treated as the echo of the
                    // character last sent and passed to the matching write method, which sends the
                    // next one.
                    PWMSBWriteEnum.WriteFunction -> {
                        val value = stringParser.parseDeviceInformationProperty(it2) ?: return@collect
                        Log.d(_TAG, "Received: $value")
                        writeSetting(receivedCharacter = value)
                    }
                    PWMSBWriteEnum.WriteUnlock -> {
                        val value = stringParser.parseDeviceInformationProperty(it2) ?: return@collect
                        Log.d(_TAG, "Received: $value")
                        writeUnlockSetting(receivedCharacter = value)
                    }
                    PWMSBWriteEnum.Write2Byte -> {
                        val value = stringParser.parseDeviceInformationProperty(it2) ?: return@collect
                        Log.d(_TAG, "Received: $value")
                        write2ByteSetting(receivedCharacter = value)
                    }
                    PWMSBWriteEnum.Write4Byte -> {
                        val value = stringParser.parseDeviceInformationProperty(it2) ?: return@collect
                        Log.d(_TAG, "Received: $value")
                        write4ByteSetting(receivedCharacter = value)
                    }
                    else -> return@collect
                }
            }
        }
    }

    /**
     * Sends the unlock prefix with its fifth and sixth characters set to "0" and "1", then
     * write.raw with its fifth and sixth characters replaced by the value in hex, e.g. 200 gives
     * "C" and "8". The method is re-entered with receivedCharacter for each echo.
     */
    internal fun write2ByteSetting(write: PWMSBWriteValuesEnum? = null, receivedCharacter: String? = null, value: Int = 0){
        if(write != null) {
            activeResponse = PWMSBWriteEnum.Write2Byte
            val setting = PWMSBWriteValuesEnum.UnlockingCommand.raw.toMutableList()
            setting[4] = "0"
            setting[5] = "1"

            var hex = convertIntTo2Byte(value).uppercase()
            Log.d(_TAG, hex)
            val settingValue = write.raw.toMutableList()
            settingValue[4] = hex.substring(0,1)
            settingValue[5] = hex.substring(1,2)
            setting.addAll(settingValue)



            // Resetting the cursor and setting the state to null mark a new write as in progress
            // before the first character goes out.
            activeWriteSetting = setting
            writeCharacterInt = 0
            _writeCommandState.value = null
            val byteArray = activeWriteSetting[writeCharacterInt].toByteArray()
            // Without a write characteristic, fall through to the received-character handling
            if (obGatt?.gpPWMSBService?.writeChar?.asyncWrite(byteArray, false) != null) return
        }
        if(receivedCharacter != null){
            // Each character is sent once the device has echoed the previous one
            if(receivedCharacter == activeWriteSetting[writeCharacterInt]){
                // Completion comes at index 15, so sixteen characters are sent in all; the list is
                // cleared, routing returns to None and true is published.
                if(writeCharacterInt == 15){
                    writeCharacterInt = 0
                    activeWriteSetting = listOf()
                    activeResponse = PWMSBWriteEnum.None
                    _writeCommandState.value = true
                } else {
                    writeCharacterInt++
                    val byteArray = activeWriteSetting[writeCharacterInt].toByteArray()
                    obGatt?.gpPWMSBService?.writeChar?.asyncWrite(byteArray, false)
                }
            } else {
                // On a mismatched echo, false is published and nothing more is sent;
                // activeResponse and the cursor stay, so the next notification is compared against
                // the same character.
                _writeCommandState.value = false
            }
        }
    }

    /**
     * Like write2ByteSetting, but the value fills the fifth to eighth characters of write.raw as
     * four hex digits, low byte first; e.g. 1380 becomes "6", "4", "0", "5".
     */
    internal fun write4ByteSetting(write: PWMSBWriteValuesEnum? = null, receivedCharacter: String? = null, value: Int = 0){
        if(write != null) {
            activeResponse = PWMSBWriteEnum.Write4Byte
            val setting = PWMSBWriteValuesEnum.UnlockingCommand.raw.toMutableList()
            setting[4] = "0"
            setting[5] = "1"

            var hex = convertIntTo4Byte(value).uppercase()
            Log.d(_TAG, hex)
            val settingValue = write.raw.toMutableList()
            settingValue[4] = hex.substring(0,1)
            settingValue[5] = hex.substring(1,2)
            settingValue[6] = hex.substring(2,3)
            settingValue[7] = hex.substring(3,4)
            setting.addAll(settingValue)



            activeWriteSetting = setting
            writeCharacterInt = 0
            _writeCommandState.value = null
            val byteArray = activeWriteSetting[writeCharacterInt].toByteArray()
            if (obGatt?.gpPWMSBService?.writeChar?.asyncWrite(byteArray, false) != null) return
        }
        if(receivedCharacter != null){
            if(receivedCharacter == activeWriteSetting[writeCharacterInt]){
                if(writeCharacterInt == 15){
                    writeCharacterInt = 0
                    activeWriteSetting = listOf()
                    activeResponse = PWMSBWriteEnum.None
                    Log.d(_TAG, "Int: $writeCharacterInt, Setting: $activeWriteSetting, Active: ${activeResponse.name}")
                    _writeCommandState.value = true
                } else {
                    writeCharacterInt++
                    val byteArray = activeWriteSetting[writeCharacterInt].toByteArray()
                    obGatt?.gpPWMSBService?.writeChar?.asyncWrite(byteArray, false)
                }
            } else {
                _writeCommandState.value = false
            }
        }
    }

    /**
     * Sends write.raw as it is, with no unlock prefix, and finishes once the character at index 7
     * is echoed, so eight characters are sent.
     */
    internal fun writeSetting(write: PWMSBWriteValuesEnum? = null, receivedCharacter: String? = null){
        if(write != null) {
            activeResponse = PWMSBWriteEnum.WriteFunction
            activeWriteSetting = write.raw
            writeCharacterInt = 0
            _writeCommandState.value = null
            val byteArray = activeWriteSetting[writeCharacterInt].toByteArray()
            Log.d(_TAG, activeWriteSetting[writeCharacterInt])
            if (obGatt?.gpPWMSBService?.writeChar?.asyncWrite(byteArray, false) != null) return
        }
        if(receivedCharacter != null){
            if(receivedCharacter == activeWriteSetting[writeCharacterInt]){
                if(writeCharacterInt == 7){
                    writeCharacterInt = 0
                    activeWriteSetting = listOf()
                    activeResponse = PWMSBWriteEnum.None
                    _writeCommandState.value = true
                } else {
                    writeCharacterInt++
                    val byteArray = activeWriteSetting[writeCharacterInt].toByteArray()
                    obGatt?.gpPWMSBService?.writeChar?.asyncWrite(byteArray, false)
                }
            } else {
                _writeCommandState.value = false
            }
        }
    }

    /**
     * Sends the unlock prefix with its fifth and sixth characters set to "0" and "1", then
     * write.raw unchanged, finishing at index 15 like the value writes.
     */
    internal fun writeUnlockSetting(write: PWMSBWriteValuesEnum? = null, receivedCharacter: String? = null){
        if(write != null) {
            activeResponse = PWMSBWriteEnum.WriteUnlock
            val setting = PWMSBWriteValuesEnum.UnlockingCommand.raw.toMutableList()
            setting[4] = "0"
            setting[5] = "1"


            setting.addAll(write.raw)



            activeWriteSetting = setting
            writeCharacterInt = 0
            _writeCommandState.value = null
            val byteArray = activeWriteSetting[writeCharacterInt].toByteArray()
            if (obGatt?.gpPWMSBService?.writeChar?.asyncWrite(byteArray, false) != null) return
        }
        if(receivedCharacter != null){
            if(receivedCharacter == activeWriteSetting[writeCharacterInt]){
                if(writeCharacterInt == 15){
                    writeCharacterInt = 0
                    activeWriteSetting = listOf()
                    activeResponse = PWMSBWriteEnum.None
                    Log.d(_TAG, "Int: $writeCharacterInt, Setting: $activeWriteSetting, Active: ${activeResponse.name}")
                    _writeCommandState.value = true
                } else {
                    writeCharacterInt++
                    val byteArray = activeWriteSetting[writeCharacterInt].toByteArray()
                    obGatt?.gpPWMSBService?.writeChar?.asyncWrite(byteArray, false)
                }
            } else {
                _writeCommandState.value = false
            }
        }
    }

    /**
     * Starts the notification collector only when the reference is not retained, and enables
     * notifications in either case.
     */
    override fun gattDiscoveryCompleted() {
        if(!shouldRetainReference()) {
            addValueObservers()
        }
        enableNotifications()
    }

    override fun isTypeMatchFor(
        advData: OBAdvertisementData,
        peripheral: ScanResult
    ): Boolean {
        // The root locale keeps uppercasing independent of the device language; a missing name
        // compares as null and gives false.
        val advDeviceNameUpper = advData.deviceName?.uppercase(Locale.ROOT)
        return advDeviceNameUpper?.contains(PelrotixDeviceType.GP_PWM_SB.raw) == true
    }

    /**
     * The new instance gets this instance's context and the given delegate but not the scanned
     * device or advData; its name and address come later from getAdvertisingName.
     */
    override fun newInstance(
        advData: OBAdvertisementData,
        peripheral: ScanResult,
        delegate: ScanObserver
    ): BluetoothDevice2<PWMSBGatt> =
        PWMSB(context = context, delegate = delegate).apply { getAdvertisingName() }

    /**
     * Empty until getAdvertisingName has seen a named advertisement.
     */
    override fun serialNumber(): String = macAddress


    override fun shouldRetainReference(): Boolean = _shouldRetain

    override fun type(): PelrotixDeviceType {
        return PelrotixDeviceType.GP_PWM_SB
    }
    /**
     * Routes each setting to its write protocol: unlock-prefixed fixed commands, plain
     * eight-character commands, or unlock-prefixed commands carrying a four- or two-digit hex
     * value. Only the last two use value, and any other writeType sends nothing.
     */
    fun writeSettingToDevice(writeType: PWMSBWriteValuesEnum, receivedCharacter: String? = null, value: Int = 0){
        when(writeType){
            PWMSBWriteValuesEnum.BatteryTypeGel,
            PWMSBWriteValuesEnum.BatteryTypeFlooded,
            PWMSBWriteValuesEnum.BatteryTypeLFP,
            PWMSBWriteValuesEnum.BatteryTypeAGM,
            PWMSBWriteValuesEnum.BatteryTypeCustom,
            PWMSBWriteValuesEnum.CelsiusChargingDisabled,
            PWMSBWriteValuesEnum.FahrenheitChargingDisabled,
            PWMSBWriteValuesEnum.CelsiusChargingEnabled,
            PWMSBWriteValuesEnum.FahrenheitChargingEnabled,
            PWMSBWriteValuesEnum.SoftReset,
            PWMSBWriteValuesEnum.FactoryReset,
            PWMSBWriteValuesEnum.HistoryReset -> writeUnlockSetting(writeType)

            // These go out without the unlock prefix and ignore value.
            PWMSBWriteValuesEnum.ForceAbsorption,
            PWMSBWriteValuesEnum.ForceFloat -> writeSetting(writeType)

            // These settings carry value as four hex digits, low byte first.
            PWMSBWriteValuesEnum.SetBatteryOverVoltage,
            PWMSBWriteValuesEnum.SetEqualizationVoltage,
            PWMSBWriteValuesEnum.SetAbsorptionVoltage,
            PWMSBWriteValuesEnum.SetFloatVoltage,
            PWMSBWriteValuesEnum.SetReAbsorbVoltage,
            PWMSBWriteValuesEnum.SetDeepDischargeWarningVoltage,
            PWMSBWriteValuesEnum.SetEqualizationDuration,
            PWMSBWriteValuesEnum.SetAbsorptionDuration -> write4ByteSetting(writeType, value = value)
            // These settings carry value as two hex digits, so only values up to 255 fit.
            PWMSBWriteValuesEnum.SetDeepDischargeWarningTimeDelay,
            PWMSBWriteValuesEnum.SetEqualizationInterval,
            PWMSBWriteValuesEnum.SetTemperatureCompensation -> write2ByteSetting(writeType, value = value)
            else -> return
        }
    }
}
