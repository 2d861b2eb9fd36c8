package com.pelrotix.WDAL.devices.haloHub.parser

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import com.pelrotix.WDAL.devices.haloHub.error.HaloHubError
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException

class HaloHubHelpersTest {

    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    @Test
    fun coordinatesAreOffsetTenThousandths() {
        val (lat, long) = HaloHubHelpers.convertUInt8ToCoordinates(bytes(0x00, 0x12, 0xD6, 0x87, 0x00, 0x1E, 0x84, 0x80))
        assertEquals(33.4567, lat, 1e-9)
        assertEquals(20.0, long, 1e-9)
        assertThrows(IndexOutOfBoundsException::class.java) {
            HaloHubHelpers.convertUInt8ToCoordinates(ByteArray(7))
        }
    }

    @Test
    fun twoByteReadingsAreUnsigned() {
        assertEquals(65534L, HaloHubHelpers.getCellularSignal(bytes(0xFF, 0xFE, 9)))
        assertEquals(258L, HaloHubHelpers.getPowerSourceVoltage(bytes(1, 2)))
        assertThrows(IllegalArgumentException::class.java) { HaloHubHelpers.getCellularSignal(bytes(1)) }
        assertThrows(IllegalArgumentException::class.java) { HaloHubHelpers.getPowerSourceVoltage(bytes(1)) }
    }

    @Test
    fun fourByteReadingsAreSigned() {
        assertEquals(Pair(-16777216L, 3600L), HaloHubHelpers.getIntervals(bytes(0xFF, 0, 0, 0, 0, 0, 0x0E, 0x10)))
        assertThrows(IllegalArgumentException::class.java) { HaloHubHelpers.getIntervals(ByteArray(7)) }
        assertEquals(-1L, HaloHubHelpers.getTowerId(bytes(0xFF, 0xFF, 0xFF, 0xFF)))
        assertThrows(IllegalArgumentException::class.java) { HaloHubHelpers.getTowerId(ByteArray(3)) }
    }

    @Test
    fun anAddressRunningPastTheEndIsALengthError() {
        assertEquals(listOf<Byte>(1, 2, 3), ScanEventParser.getDeviceAddressSlice(bytes(9, 9, 3, 1, 2, 3), 0, 2).toList())
        val error = assertThrows(PelrotixException::class.java) {
            ScanEventParser.getDeviceAddressSlice(bytes(9, 9, 3, 1, 2), 0, 2)
        }.error
        assertEquals(HaloHubError.INVALID_ADDRESS_NAME_LENGTH, error)
    }
}
