/*
 * Checks the HaloFob characteristic parsers, which in the cases tested give null when a payload
 * has the wrong length.
 */
package com.pelrotix.WDAL.devices.haloFob.parser

import com.pelrotix.WDAL.devices.haloFob.models.Acceleration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class HaloFobParsersTest {

    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    @Test
    fun accelerationNeedsExactlySixBytes() {
        val parser = AccelerationCharacteristicParser()
        // Three big-endian signed 16-bit values: 0x0001 = 1, 0xFFFF = -1 and 0x0100 = 256.
        assertEquals(Acceleration(1f, -1f, 256f), parser.parseAcceleration(bytes(0, 1, 0xFF, 0xFF, 1, 0)))
        assertNull(parser.parseAcceleration(bytes(0, 1, 0xFF, 0xFF, 1)))
    }

    @Test
    fun buttonStatesAreTheLowThreeBitsOfByteOne() {
        val parser = ButtonStatesCharacteristicParser()
        // 0x05 is binary 101, so the outer states are 1 and the middle one is 0. A third byte
        // gives null.
        assertEquals(Triple(1, 0, 1), parser.parseButtonStates(bytes(0, 0x05)))
        assertNull(parser.parseButtonStates(bytes(0, 0x05, 0)))
    }

    @Test
    fun singleByteReadingsAreSigned() {
        // 0x80 reads as signed -128, not 128. Likewise 0xFF gives -1 and 0xC4 gives -60.
        assertEquals(-128f, HumidityCharacteristicParser().parseHumidity(bytes(0x80))!!, 0f)
        assertNull(HumidityCharacteristicParser().parseHumidity(ByteArray(0)))
        assertEquals(-1f, PercentageCharacteristicParser().parseBatteryPercentage(bytes(0xFF))!!, 0f)
        assertEquals(-60, RssiCharacteristicParser().parseRssi(bytes(0xC4)))
        assertNull(RssiCharacteristicParser().parseRssi(bytes(0xC4, 0)))
    }

    @Test
    fun temperatureIsLittleEndianOfExactlyTwoBytes() {
        val parser = TemperatureCharacteristicParser()
        // Little-endian: 0x10 then 0x01 make 0x0110 = 272. Three bytes give null.
        assertEquals(272f, parser.parseTemperature(bytes(0x10, 0x01))!!, 0f)
        assertNull(parser.parseTemperature(bytes(0x10, 0x01, 0)))
    }
}
