/*
 * Turns raw values received on the RSSI characteristic into an integer that callers observe
 * through rssi. Construction starts a coroutine on the IO dispatcher that collects value, parses
 * each byte array and logs it. enableNotifications and disableNotifications only switch
 * notification state on or off.
 */
package com.pelrotix.WDAL.devices.haloFob.gatt.characteristics

import com.pelrotix.WDAL.devices.haloFob.parser.RssiCharacteristicParser
import com.pelrotix.WDAL.logger.Logger
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.logger.LoggerEventType
import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import gatt.GattCharacteristic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

public class RssiCharacteristic : GattCharacteristic(
    PelrotixUUIDs.CHARACTERISTIC_RSSI.uuid
) {
    private val scope = CoroutineScope(
        Dispatchers.IO
    )

    /**
     * Stays null until the parser first accepts a byte array; a rejected array leaves the last
     * good reading in place instead of clearing it.
     */
    private val _rssi = MutableStateFlow<Int?>(null)
    public val rssi: StateFlow<Int?> = _rssi

    init {
        observeData()
    }

    // Parses every raw value received and publishes it to rssi.
    private fun observeData() {
        val parser = RssiCharacteristicParser()
        scope.launch {
            value.collect { bytes ->
                parser.parseRssi(bytes)?.let { rssiValue ->
                    _rssi.value = rssiValue.toInt()
                }
                // Runs for every array, parsed or not, so after a rejected one the log shows the
                // new raw bytes beside the previous reading.
                Logger.log(
                    "Raw RSSI: ${bytes.contentToString()}\n" +
                            "Parsed: ${_rssi.value}",
                    LoggerEventType.ReadingDevice,
                    LoggerDataType.DEVICE_STATE_SERVICE,
                    TAG,
                    ::observeData.name
                )
            }
        }
    }

    public fun enableNotifications() {
        setNotificationState(true)
    }

    public fun disableNotifications() {
        setNotificationState(false)
    }
}
