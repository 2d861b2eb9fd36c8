/*
 * Checks the HaloHub helpers and parsers that read big-endian fields from hub payloads. Here short
 * payloads are expected to throw rather than give null, and the exception type depends on the
 * helper.
 */
package com.pelrotix.WDAL.devices.haloHub.parser

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import com.pelrotix.WDAL.devices.haloHub.enums.DeviceReportingAction
import com.pelrotix.WDAL.devices.haloHub.error.HaloHubError
import com.pelrotix.WDAL.devices.haloHub.error.OtaReportingError
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException

class HaloHubHelpersTest {

    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    @Test
    fun coordinatesAreOffsetTenThousandths() {
        // Latitude 0x0012D687 = 1234567 gives 123.4567 minus 90 = 33.4567. Longitude 0x001E8480 =
        // 2000000 gives 200 minus 180 = 20.
        val (lat, long) = HaloHubHelpers.convertUInt8ToCoordinates(bytes(0x00, 0x12, 0xD6, 0x87, 0x00, 0x1E, 0x84, 0x80))
        assertEquals(33.4567, lat, 1e-9)
        assertEquals(20.0, long, 1e-9)
        // Seven bytes are one short of the eight needed.
        assertThrows(IndexOutOfBoundsException::class.java) {
            HaloHubHelpers.convertUInt8ToCoordinates(ByteArray(7))
        }
    }

    @Test
    fun twoByteReadingsAreUnsigned() {
        // 0xFF 0xFE read unsigned as 65534, and the third byte is ignored.
        assertEquals(65534L, HaloHubHelpers.getCellularSignal(bytes(0xFF, 0xFE, 9)))
        assertEquals(258L, HaloHubHelpers.getPowerSourceVoltage(bytes(1, 2)))
        assertThrows(IllegalArgumentException::class.java) { HaloHubHelpers.getCellularSignal(bytes(1)) }
        assertThrows(IllegalArgumentException::class.java) { HaloHubHelpers.getPowerSourceVoltage(bytes(1)) }
    }

    @Test
    fun fourByteReadingsAreSigned() {
        // The first four bytes, 0xFF000000, keep their sign as -16777216. The next four,
        // 0x00000E10, are 3600.
        assertEquals(Pair(-16777216L, 3600L), HaloHubHelpers.getIntervals(bytes(0xFF, 0, 0, 0, 0, 0, 0x0E, 0x10)))
        assertThrows(IllegalArgumentException::class.java) { HaloHubHelpers.getIntervals(ByteArray(7)) }
        assertEquals(-1L, HaloHubHelpers.getTowerId(bytes(0xFF, 0xFF, 0xFF, 0xFF)))
        assertThrows(IllegalArgumentException::class.java) { HaloHubHelpers.getTowerId(ByteArray(3)) }
    }

    @Test
    fun anAddressRunningPastTheEndIsALengthError() {
        // With these arguments, the length byte 3 is read and the three bytes after it are
        // returned.
        assertEquals(listOf<Byte>(1, 2, 3), ScanEventParser.getDeviceAddressSlice(bytes(9, 9, 3, 1, 2, 3), 0, 2).toList())
        // Only two bytes follow the length 3, so the slice fails with INVALID_ADDRESS_NAME_LENGTH
        // instead of an index error.
        val error = assertThrows(PelrotixException::class.java) {
            ScanEventParser.getDeviceAddressSlice(bytes(9, 9, 3, 1, 2), 0, 2)
        }.error
        assertEquals(HaloHubError.INVALID_ADDRESS_NAME_LENGTH, error)
    }

    @Test
    fun otaErrorCodesGiveOtaReportingErrors() {
        assertEquals(OtaReportingError.ERROR_TWO, OtaReportingError.fromValue(2))
        // No updates available, with error code 2
        assertEquals(OtaReportingError.ERROR_TWO, OTAReportingParser.getResult(bytes(2, 0, 2)).first)
        // Changing only the last byte to 0 leaves no error.
        assertEquals(null, OTAReportingParser.getResult(bytes(2, 0, 0)).first)
    }

    @Test
    fun removalReportsKeepTheirAction() {
        // The hub reports a Wi-Fi device removed (4), then one it failed to remove (5)
        val removed = DeviceReportingParser.getResult(bytes(4, 2, 0, 0, 3, 0xAB, 0xCD, 0xEF, 1))
        // The action from byte 0 appears both in the result and on the parsed device.
        assertEquals(DeviceReportingAction.DEVICE_REMOVED, removed.second)
        assertEquals(DeviceReportingAction.DEVICE_REMOVED, removed.third!!.deviceReportingAction)
        assertEquals(DeviceReportingAction.FAILED_TO_REMOVE_DEVICE, DeviceReportingParser.getResult(bytes(5, 2, 0, 0, 3, 0xAB, 0xCD, 0xEF, 1)).second)
    }

    @Test
    fun negativeTwoByteReadingsKeepTheirHighByte() {
        // A temperature sensor's advertisement with its probe at -30.0 degrees (0xFED4 tenths)
        val mac = bytes(0xA1, 0xB2, 0xC3, 0xD4, 0xE5, 0xF6)
        // Four leading bytes, the six-byte MAC and seven filler bytes put the probe pair at
        // offsets 17 and 18.
        val advert = bytes(0, 0, 14, 0) + mac + ByteArray(7) + bytes(0xFE, 0xD4, 22, 1)
        // 0xFED4 read as a signed short is -300 tenths, shown as -30.0.
        assertEquals("-30.0", DeviceReportingParser.parseSensorAdvertisingData(advert)!!.probeTemp)
        // 0xFF38 is -200, shown as -20.0.
        assertEquals("-20.0", DeviceReportingParser.parseSensorAdvertisingData(advert.copyOf().also { it[17] = -1; it[18] = 0x38 })!!.probeTemp)
        // A sensor setting of -300 as the hub answers it
        val config = bytes(0, 0) + mac + ByteArray(9) + bytes(0xFE, 0xD4)
        // Two leading bytes, the MAC and nine filler bytes put the value at offset 17, and 0xFED4
        // reads as -300.
        assertEquals(-300, DeviceReportingParser.parseSensorConfigData(config).value)
    }
}
