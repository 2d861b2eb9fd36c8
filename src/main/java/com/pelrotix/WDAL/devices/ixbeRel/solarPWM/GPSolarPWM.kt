/*
 * Drives a Bluetooth LE solar PWM charge controller over one of two GATT layouts, picked by
 * whether the advertised name contains "GP-PWM-30". A caller starts a request for monitoring data,
 * history or a setting write. The request sets activeResponse, clears the matching buffer and
 * writes to the chosen service's write characteristic. After GATT discovery, one collector on the
 * read characteristic routes each notification chunk by activeResponse and appends text until a
 * full reply can be parsed. Results go out through the monitorData, historyData and
 * writeCommandState flows, and the mode returns to None once a reply is complete.
 */
package com.pelrotix.WDAL.devices.ixbeRel.solarPWM

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import android.content.Context
import android.util.Log
import app.bluetooth.ScanObserver
import ble.BluetoothDevice2
import ble.OBAdvertisementData
import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.gatt.services.PWMSBService
import com.pelrotix.WDAL.devices.ixbeRel.solarPWM.enums.GPSolarPWMWriteEnum
import com.pelrotix.WDAL.devices.ixbeRel.solarPWM.enums.GPSolarPWMWriteValuesEnum
import com.pelrotix.WDAL.devices.ixbeRel.solarPWM.gatt.GPSolarPWMGatt
import com.pelrotix.WDAL.devices.ixbeRel.solarPWM.gatt.services.GPSolarPWMService
import com.pelrotix.WDAL.devices.ixbeRel.solarPWM.models.GPSolarPWMHistoryData
import com.pelrotix.WDAL.devices.ixbeRel.solarPWM.models.GPSolarPWMMonitoringData
import com.pelrotix.WDAL.devices.ixbeRel.solarPWM.parsers.GPSolarPWMHistoryDataParser
import com.pelrotix.WDAL.devices.ixbeRel.solarPWM.parsers.GPSolarPWMMonitorDataParser
import com.pelrotix.WDAL.devices.pelrotix.enum_.PelrotixDeviceType
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.WDAL.devices.pelrotix.parser.DeviceInformationParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class GPSolarPWM : BluetoothDevice2<GPSolarPWMGatt>, PelrotixDevice {

    private var advertisingName: String? = null
    var context: Context
    private val _TAG = "GPSolarPWM"

    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Null while a setting write is pending or before any write, true once every part has been
     * echoed back, false when an echo differed from the part that was sent.
     */
    private val _writeCommandState = MutableStateFlow<Boolean?>(null)
    public val writeCommandState: StateFlow<Boolean?> = _writeCommandState

    private val _monitorData = MutableStateFlow<GPSolarPWMMonitoringData?>(null)
    public val monitorData: StateFlow<GPSolarPWMMonitoringData?> = _monitorData

    private val _historyData = MutableStateFlow<GPSolarPWMHistoryData?>(null)
    public val historyData: StateFlow<GPSolarPWMHistoryData?> = _historyData

    /**
     * Device address with the colons removed, returned by serialNumber; it stays empty until
     * newInstance or the advertising-name collector fills it.
     */
    private var macAddress = ""
    /**
     * Picks gpPWMService over gpSolarPWMService for every read and write;
     * observeReadCharacteristic reads it once to choose which read characteristic it collects.
     */
    private var useNewGatt = false

    /**
     * Decides how each incoming notification chunk is handled; while it is None, the collector
     * ignores chunks.
     */
    private var activeResponse = GPSolarPWMWriteEnum.None
    /**
     * Parts of the setting being written, with writeCharacterInt as the index of the part whose
     * echo is awaited.
     */
    private var activeWriteSetting = emptyList<String>()
    private var writeCharacterInt = 0

    /**
     * Reply text built up from successive notification chunks; each request clears its own buffer
     * before writing.
     */
    private var monitorDataValue = ""
    private var historyDataValue = ""
    /**
     * Latest ";"-separated part count of the history text, which the delayed check compares to see
     * whether more chunks came in.
     */
    private var historyDataLength = 0

    private var _shouldRetain = false

    override var obGatt: GPSolarPWMGatt? = GPSolarPWMGatt()

    constructor(device: BluetoothDevice? = null, scanResult: ScanResult? = null, context: Context, delegate: ScanObserver) : super(device, null, context, delegate) {
        this.context = context
    }

    private fun addServiceObservers() {
        observeReadCharacteristic()
    }

    private fun addValueObservers() {
        Log.d(_TAG, "Observers added")
        addServiceObservers()
    }

    /**
     * The mode and buffers are reset before the request byte is written, so the first chunk of the
     * reply goes to the history branch and lands in an empty buffer.
     */
    fun requestHistoryData() {
        this.activeResponse = GPSolarPWMWriteEnum.HistoryData
        this.historyDataValue = ""
        this.historyDataLength = 0
        if(useNewGatt){
            this.obGatt?.gpPWMService?.writeChar?.asyncWrite(byteArrayOf(0x21),false)
        }else{
            this.obGatt?.gpSolarPWMService?.writeChar?.asyncWrite(byteArrayOf(0x21),false)
        }
    }

    /**
     * Each chunk that pushes the history past 624 parts starts one of these checks, and only a
     * check that still sees an unchanged count after one second parses the data. For example,
     * counts of 630 and then 640 start two checks; the first finds 640, not 630, and does nothing,
     * while the second parses if no chunk follows.
     */
    private fun checkHistoryDataLength(elements: List<String>) {
        val parser = GPSolarPWMHistoryDataParser()
        scope.launch {
            // Parse only once no further history chunks have arrived during the delay
            delay(1000)
            if(elements.count() == this@GPSolarPWM.historyDataLength){

                val data = parser.parseHistoryData(elements)

                Log.d(_TAG, data.totalBattery1AmpHours)
                Log.d(_TAG, data.totalBattery2AmpHours)
                Log.d(_TAG, data.numberOfDays)

                for(i in data.dailyData){
                    Log.d(_TAG, "Day: $i")
                }

                for(i in data.monthlyData){
                    Log.d(_TAG, "Month: $i")
                }

                // Publishing the parsed history and returning to None stops later chunks from
                // being appended to this reply.
                this@GPSolarPWM._historyData.value = data
                this@GPSolarPWM.activeResponse = GPSolarPWMWriteEnum.None
            }
        }
    }

    /**
     * Both services are addressed; the safe calls mean only a read characteristic that exists has
     * notifications turned on.
     */
    private fun enableNotifications() {
        Log.d(_TAG, "Notifications enabled")
        this.obGatt?.gpSolarPWMService?.readChar?.setNotificationState(true)
        this.obGatt?.gpPWMService?.readChar?.setNotificationState(true)
    }

    /**
     * Collects advertisement data until a real name appears, skipping null data and the "Not Set"
     * placeholder. It then records the name, the colon-free address and the GATT variant once, and
     * cancels its own coroutine.
     */
    private fun getAdvertisingName() {
        scope.launch {
            latestAdvData.collectLatest {
                if(it != null) {
                    if(this@GPSolarPWM.advertisingName == null) {
                        if(it.deviceName != null && it.deviceName != "Not Set") {
                            Log.d(_TAG, it.deviceName)
                            advertisingName = it.deviceName
                            macAddress = it.address.replace(":","")
                            useNewGatt = it.deviceName.contains("GP-PWM-30")
                            Log.d(_TAG, macAddress)
                            this.cancel()
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts a single long-running collector on the read characteristic of the service selected by
     * useNewGatt at call time. The two branches are identical apart from that service.
     */
    private fun observeReadCharacteristic() {
        val parser = DeviceInformationParser()
        val monitorParser = GPSolarPWMMonitorDataParser()
        val historyParser = GPSolarPWMHistoryDataParser()
        Log.d(_TAG, "NewGatt: $useNewGatt")
        scope.launch {
            if(!useNewGatt){
                obGatt?.gpSolarPWMService?.readChar?.value?.collect { chars ->
                    when(this@GPSolarPWM.activeResponse){
                        GPSolarPWMWriteEnum.MonitorData -> {
                            // Chunks that parse to null are dropped without changing the buffer.
                            val newValue = parser.parseDeviceInformationProperty(chars)
                            if(newValue != null){
                                monitorDataValue += newValue
                                val semiSplit = monitorDataValue.split(";")
                                Log.d(_TAG, "Value: $monitorDataValue, Length: ${semiSplit.count()}")
                                // For example, thirty ";" separators give 31 parts and complete
                                // the reply, while a shorter text keeps accumulating.
                                if(semiSplit.count() == 31){
                                    val monitorData = monitorParser.parseMonitorData(semiSplit)
                                    Log.d(_TAG, monitorData.toString())
                                    this@GPSolarPWM._monitorData.value = monitorData
                                    this@GPSolarPWM.activeResponse = GPSolarPWMWriteEnum.None
                                }
                            }
                        }
                        GPSolarPWMWriteEnum.HistoryData -> {
                            val newValue = parser.parseDeviceInformationProperty(chars)
                            if(newValue != null){
                                historyDataValue += newValue
                                val semiSplit = historyDataValue.split(";")
                                Log.d(_TAG, "Value: $historyDataValue, Length: ${semiSplit.count()}")
                                // The count is stored on every chunk so that pending delayed
                                // checks can tell whether the text has grown since they started.
                                this@GPSolarPWM.historyDataLength = semiSplit.count()
                                if(semiSplit.count() > 624) {
                                    checkHistoryDataLength(semiSplit)
                                }
                            }
                        }
                        // During a setting write, each chunk is taken as the device's echo of the
                        // last part sent.
                        GPSolarPWMWriteEnum.WriteFunction -> {
                            val newValue = parser.parseDeviceInformationProperty(chars)
                            if(newValue != null){
                                Log.d(_TAG, "Received: $newValue")
                                writeSetting(receivedCharacter = newValue)
                            }
                        }
                        else -> {}
                    }
                }
            }else{
                obGatt?.gpPWMService?.readChar?.value?.collect { chars ->
                    when(this@GPSolarPWM.activeResponse){
                        GPSolarPWMWriteEnum.MonitorData -> {
                            val newValue = parser.parseDeviceInformationProperty(chars)
                            if(newValue != null){
                                monitorDataValue += newValue
                                val semiSplit = monitorDataValue.split(";")
                                Log.d(_TAG, "Value: $monitorDataValue, Length: ${semiSplit.count()}")
                                if(semiSplit.count() == 31){
                                    val monitorData = monitorParser.parseMonitorData(semiSplit)
                                    Log.d(_TAG, monitorData.toString())
                                    this@GPSolarPWM._monitorData.value = monitorData
                                    this@GPSolarPWM.activeResponse = GPSolarPWMWriteEnum.None
                                }
                            }
                        }
                        GPSolarPWMWriteEnum.HistoryData -> {
                            val newValue = parser.parseDeviceInformationProperty(chars)
                            if(newValue != null){
                                historyDataValue += newValue
                                val semiSplit = historyDataValue.split(";")
                                Log.d(_TAG, "Value: $historyDataValue, Length: ${semiSplit.count()}")
                                this@GPSolarPWM.historyDataLength = semiSplit.count()
                                if(semiSplit.count() > 624) {
                                    checkHistoryDataLength(semiSplit)
                                }
                            }
                        }
                        GPSolarPWMWriteEnum.WriteFunction -> {
                            val newValue = parser.parseDeviceInformationProperty(chars)
                            if(newValue != null){
                                Log.d(_TAG, "Received: $newValue")
                                writeSetting(receivedCharacter = newValue)
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    // A setting is sent one part at a time; each part is sent after the device echoes the previous one.
    private fun writeSetting(write: GPSolarPWMWriteValuesEnum? = null, receivedCharacter: String? = null) {
        // A call with write starts a new exchange: it resets the index and state, then sends the
        // first part of the setting.
        if(write != null){
            this.activeResponse = GPSolarPWMWriteEnum.WriteFunction
            activeWriteSetting = write.raw
            writeCharacterInt = 0
            this._writeCommandState.value = null
            val newArray = activeWriteSetting[writeCharacterInt].toByteArray(Charsets.UTF_8)
            val written = if(useNewGatt){
                this.obGatt?.gpPWMService?.writeChar?.run { asyncWrite(newArray,false); true }
            }else{
                this.obGatt?.gpSolarPWMService?.writeChar?.run { asyncWrite(newArray,false); true }
            }
            // Returns only when a write characteristic was present and the first part was sent.
            // Otherwise it falls through, and with no received character nothing else happens, so
            // writeCommandState stays null.
            if(written == true) return
        }
        if(receivedCharacter != null) {
            // The echo must equal the part at the current index exactly before the next part is
            // sent.
            if(receivedCharacter == activeWriteSetting[writeCharacterInt]){
                // Index 5 is the sixth part, which ends the exchange, clears the setting, restores
                // None and reports true.
                if(writeCharacterInt == 5){
                    writeCharacterInt = 0
                    activeWriteSetting = emptyList()
                    this.activeResponse = GPSolarPWMWriteEnum.None
                    _writeCommandState.value = true
                }else{
                    // Advances to the next part and sends it; its echo comes back through the
                    // collector into this method again.
                    writeCharacterInt += 1
                    val newArray = activeWriteSetting[writeCharacterInt].toByteArray(Charsets.UTF_8)
                    if(useNewGatt){
                        this.obGatt?.gpPWMService?.writeChar?.asyncWrite(newArray,false)
                    }else{
                        this.obGatt?.gpSolarPWMService?.writeChar?.asyncWrite(newArray,false)
                    }
                }
            }else{
                // A mismatched echo reports false, and the index and mode are left as they are.
                _writeCommandState.value = false
            }
        }
    }

    /**
     * Observers are attached unless shouldRetainReference is true, and notifications are enabled
     * in either case.
     */
    override fun gattDiscoveryCompleted() {
        if(!shouldRetainReference()) addValueObservers()
        enableNotifications()
    }

    /**
     * As with history, the mode is set and the buffer cleared before the request byte is written,
     * so the reply is parsed as monitoring data.
     */
    fun getMonitoringData() {
        this.activeResponse = GPSolarPWMWriteEnum.MonitorData
        this.monitorDataValue = ""
        if(useNewGatt){
            this.obGatt?.gpPWMService?.writeChar?.asyncWrite(byteArrayOf(0x20),false)
        }else{
            this.obGatt?.gpSolarPWMService?.writeChar?.asyncWrite(byteArrayOf(0x20),false)
        }
    }

    /**
     * The match ignores case by uppercasing the advertised name and accepting either device type's
     * raw value; a null name gives false.
     */
    override fun isTypeMatchFor(advData: OBAdvertisementData, peripheral: ScanResult): Boolean {
        return (advData.deviceName?.uppercase()?.contains(PelrotixDeviceType.GP_SOLAR_PWM.raw) == true) || (advData.deviceName?.uppercase()?.contains(PelrotixDeviceType.GP_PWM_OLD.raw) == true)
    }

    /**
     * The new instance shares this instance's context and gets the given delegate; it starts its
     * own name collection before its serial is set.
     */
    override fun newInstance(advData: OBAdvertisementData, peripheral: ScanResult, delegate: ScanObserver): BluetoothDevice2<GPSolarPWMGatt> {
        val newSolarPWM = GPSolarPWM(null,null,this.context,delegate)
        newSolarPWM.getAdvertisingName()
        // The serial is known at once: the name collector runs on another thread, after the device is listed and matched
        if (advData.deviceName != "Not Set") newSolarPWM.macAddress = advData.address.replace(":", "")
        return newSolarPWM
    }

    /**
     * The serial number is empty until an address has been recorded.
     */
    override fun serialNumber(): String = macAddress

    override fun shouldRetainReference(): Boolean = this._shouldRetain

    override fun type(): PelrotixDeviceType = PelrotixDeviceType.GP_SOLAR_PWM

    /**
     * The only public entry point for setting writes; progress and outcome appear in
     * writeCommandState.
     */
    fun writeSettingToDevice(writeType: GPSolarPWMWriteValuesEnum) {
        writeSetting(write = writeType)
    }

}
