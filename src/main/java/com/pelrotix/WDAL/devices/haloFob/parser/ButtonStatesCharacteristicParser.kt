/*
 * Decodes a two-byte button-states value into three 0-or-1 flags, one for each of the three lowest
 * bits of the second byte.
 */
package com.pelrotix.WDAL.devices.haloFob.parser

import com.pelrotix.WDAL.devices.pelrotix.interfaces.CharacteristicParser
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import kotlin.experimental.and

data class ButtonStatesCharacteristicParser (
    override val characteristic: PelrotixUUIDs = PelrotixUUIDs.CHARACTERISTIC_BUTTON_STATES,
    override val service: LoggerDataType = LoggerDataType.DEVICE_STATE_SERVICE,
) : CharacteristicParser {
    private fun byteToButtonState(andedByte: Int) = if (andedByte > 0) 1 else 0

    /**
     * Null unless exactly two bytes arrive, and bytes[0] is ignored; for example, bytes[1] = 0x05
     * masks to 1, 0 and 4, giving Triple(1, 0, 1).
     */
    fun parseButtonStates(bytes: ByteArray) = bytes
        .size.takeIf { it == 2 }
        ?.let {
            Triple(
                byteToButtonState((bytes[1] and 0x01).toInt()),
                byteToButtonState((bytes[1] and 0x02).toInt()),
                byteToButtonState((bytes[1] and 0x04).toInt()),
            )
        }
}
