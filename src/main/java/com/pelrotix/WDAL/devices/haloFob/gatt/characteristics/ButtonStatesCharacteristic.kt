/*
 * Turns raw packets from the button-states characteristic into a StateFlow of three integers built
 * by ButtonStatesCharacteristicParser. From construction, a coroutine on the IO dispatcher
 * collects the inherited value flow, stores each non-null parse result and logs the raw bytes next
 * to the held value. enableNotifications and disableNotifications pass true or false to the
 * inherited setNotificationState.
 */
package com.pelrotix.WDAL.devices.haloFob.gatt.characteristics

import android.annotation.SuppressLint
import gatt.GattCharacteristic
import com.pelrotix.WDAL.devices.haloFob.parser.ButtonStatesCharacteristicParser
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
class ButtonStatesCharacteristic(
) :
    GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_BUTTON_STATES.uuid) {

    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Null until a packet parses; a packet that yields null leaves the last Triple unchanged.
     */
    private val _buttonStates = MutableStateFlow<Triple<Int, Int, Int>?>(null)
    val buttonStates: StateFlow<Triple<Int, Int, Int>?> get() = _buttonStates

    init {
        observeData()
    }

    private fun observeData() {

        val parser = ButtonStatesCharacteristicParser()

        scope.launch {
            value.collect {
               val buttonStates = parser.parseButtonStates(it)
                buttonStates?.let {
                    _buttonStates.value = it
                }

                // Here it is the raw byte array again, because the it inside let only lives within
                // that block.
                Logger.log(
                    "Raw Button States: ${
                        it.contentToString()
                    }\nParsed: ${_buttonStates.value}",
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
