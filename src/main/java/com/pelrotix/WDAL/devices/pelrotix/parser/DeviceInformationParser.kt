/*
 * Turns raw device-information characteristic bytes into text, and reports the UUID entry and
 * logging data type that CharacteristicParser requires.
 */
package com.pelrotix.WDAL.devices.pelrotix.parser

import com.pelrotix.WDAL.devices.pelrotix.interfaces.CharacteristicParser
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.uuids.PelrotixUUIDs

/**
 * Parse data to device level
 *
 * @property characteristic
 * @property service
 */
class DeviceInformationParser : CharacteristicParser {
    override val characteristic: PelrotixUUIDs = PelrotixUUIDs.SERVICE_DEVICE_INFORMATION
    override val service: LoggerDataType = LoggerDataType.DeviceInformationService
    fun parseDeviceInformationProperty(bytes: ByteArray): String? {
        if (bytes.isEmpty()) return null
        val code = String(bytes, Charsets.UTF_8)
        // Every NUL character is removed, not just trailing padding, so bytes 41 00 42 00 give
        // "AB"; an empty array returns null rather than "".
        return code.replace("\u0000", "")
    }
}
