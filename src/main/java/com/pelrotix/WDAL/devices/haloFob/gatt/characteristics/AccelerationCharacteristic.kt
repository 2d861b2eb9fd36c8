/*
 * Turns raw packets from the acceleration characteristic into a StateFlow of parsed Acceleration
 * readings. Construction starts a coroutine on the IO dispatcher that collects the inherited value
 * flow. Each byte array goes through AccelerationCharacteristicParser; a non-null result replaces
 * the held reading, and the raw bytes and current reading are logged. enableNotifications and
 * disableNotifications pass true or false to the inherited setNotificationState.
 */
package com.pelrotix.WDAL.devices.haloFob.gatt.characteristics

import android.annotation.SuppressLint
import gatt.GattCharacteristic
import com.pelrotix.WDAL.devices.haloFob.models.Acceleration
import com.pelrotix.WDAL.devices.haloFob.parser.AccelerationCharacteristicParser
import com.pelrotix.WDAL.logger.Logger
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.logger.LoggerEventType
import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@SuppressLint("MissingPermission")
class AccelerationCharacteristic(
) :
    GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_ACCELERATION.uuid) {

    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Null until the first packet parses; a packet the parser rejects keeps the previous reading
     * in place.
     */
    private val _acceleration = MutableStateFlow<Acceleration?>(null)
    val acceleration: StateFlow<Acceleration?> get() = _acceleration

    init {
        observeData()
    }

    private fun observeData() {

        val parser = AccelerationCharacteristicParser()

        scope.launch {
            value.collect { output ->
                parser.parseAcceleration(output)?.let {
                    _acceleration.value = it
                }


                // Runs for every packet, even one the parser rejected, so the Parsed part may show
                // an older reading or null.
                Logger.log(
                    "Raw Acceleration: ${
                        output.contentToString()
                    }\nParsed: ${_acceleration.value}",
                    LoggerEventType.ReadingDevice,
                    LoggerDataType.DEVICE_STATE_SERVICE,
                    TAG,
                    "observeData"
                )
            }
        }
    }

    fun enableNotifications() {
        setNotificationState(true)
    }

    fun disableNotifications() {
        setNotificationState(false)
    }
}
