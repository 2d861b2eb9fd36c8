/*
 * Turns a six-byte acceleration characteristic value into an Acceleration, and is tied to the
 * device-state service by default.
 */
package com.pelrotix.WDAL.devices.haloFob.parser

import com.pelrotix.WDAL.devices.haloFob.models.Acceleration
import com.pelrotix.WDAL.devices.pelrotix.interfaces.CharacteristicParser
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import com.pelrotix.WDAL.toShort

data class AccelerationCharacteristicParser(
    override val characteristic: PelrotixUUIDs = PelrotixUUIDs.CHARACTERISTIC_ACCELERATION,
    override val service: LoggerDataType = LoggerDataType.DEVICE_STATE_SERVICE,
) : CharacteristicParser {
    /**
     * Any length other than six returns null; otherwise toShort reads three 16-bit values at
     * offsets 0, 2 and 4 for x, y and z.
     */
    fun parseAcceleration(bytes: ByteArray): Acceleration? = bytes
        .size.takeIf { it == 6 }
        ?.let {
            Acceleration(
                xAxis = bytes.toShort(0).toFloat(),
                yAxis = bytes.toShort(2).toFloat(),
                zAxis = bytes.toShort(4).toFloat()
            )
        }
}
