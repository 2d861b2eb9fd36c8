/*
 * Decodes fixed-width big-endian byte fields into numbers: coordinates, a signal level, two
 * interval values, a voltage and a tower id. Each function stands alone and reads only its leading
 * bytes, so any extra bytes are ignored.
 */
package com.pelrotix.WDAL.devices.haloHub.parser

object HaloHubHelpers {
    fun convertUInt8ToCoordinates(byteArray: ByteArray): Pair<Double, Double> {
        val latitude = (
            (byteArray[0].toInt() and 0xFF shl 24) or
            (byteArray[1].toInt() and 0xFF shl 16) or
            (byteArray[2].toInt() and 0xFF shl 8) or
            (byteArray[3].toInt() and 0xFF)
        )

        val longitude = 
            ((byteArray[4].toInt() and 0xFF shl 24) or
            (byteArray[5].toInt() and 0xFF shl 16) or
            (byteArray[6].toInt() and 0xFF shl 8)) or
            (byteArray[7].toInt() and 0xFF)

        // Raw values are divided by 10,000 and offset, so a raw value of zero maps to -90 and
        // -180. For example, a raw latitude of 1,234,567 gives 33.4567. Fewer than eight bytes
        // throws ArrayIndexOutOfBoundsException.
        val lat = latitude / 10000.0 - 90.0
        val long = longitude / 10000.0 - 180.0

        return Pair(lat, long)
    }

    fun getCellularSignal(signal: ByteArray): Long {
        if (signal.size < 2) {
            throw IllegalArgumentException("Interval array must have at least 2 elements")
        }

        // Both bytes are masked, so the result is unsigned from 0 to 65535; for example, 0x01 0x2C
        // gives 300.
        val signal = (signal[0].toLong() and 0xFF shl 8) or
                     (signal[1].toLong() and 0xFF)

        return signal
    }

    fun getIntervals(interval: ByteArray): Pair<Long, Long> {
        if (interval.size < 8) {
            throw IllegalArgumentException("Interval array must have at least 8 elements")
        }

        // The first byte is not masked and is sign-extended, so each value is a signed 32-bit
        // number. For example, 0xFF 0x00 0x00 0x01 gives -16777215.
        val longitude = (interval[0].toLong() shl 24) or
            (interval[1].toLong() and 0xFF shl 16) or
            (interval[2].toLong() and 0xFF shl 8) or
            (interval[3].toLong() and 0xFF)

        val latitude = (interval[4].toLong() shl 24) or
                        (interval[5].toLong() and 0xFF shl 16) or
                        (interval[6].toLong() and 0xFF shl 8) or
                        (interval[7].toLong() and 0xFF)

        return Pair(longitude, latitude)
    }

    fun getPowerSourceVoltage(voltage: ByteArray): Long {
        if (voltage.size < 2) {
            throw IllegalArgumentException("Interval array must have at least 2 elements")
        }

        val signal = (voltage[0].toLong() and 0xFF shl 8) or
                     (voltage[1].toLong() and 0xFF)

        return signal
    }

    fun getTowerId(towerID: ByteArray): Long {
        if (towerID.size < 4) {
            throw IllegalArgumentException("Interval array must have at least 4 elements")
        }

        // Uses the same signed 32-bit layout as getIntervals.
        val towerId = (towerID[0].toLong() shl 24) or
                        (towerID[1].toLong() and 0xFF shl 16) or
                        (towerID[2].toLong() and 0xFF shl 8) or
                        (towerID[3].toLong() and 0xFF)

        return towerId
    }
}
