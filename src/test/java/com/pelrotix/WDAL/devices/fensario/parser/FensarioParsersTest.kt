/*
 * Checks the Fensario parsers, which read fixed offsets from characteristic payloads. In the cases
 * tested, they give null for payloads that are too short or hold an unknown code. bytes lets
 * values above 127 be written as Int literals, and ByteBuffer writes multi-byte fields big-endian.
 */
package com.pelrotix.WDAL.devices.fensario.parser

import com.pelrotix.WDAL.devices.fensario.types.CurrentAngles
import com.pelrotix.WDAL.devices.fensario.types.FensarioNetworkError
import com.pelrotix.WDAL.devices.fensario.types.FensarioNetworkStatus
import com.pelrotix.WDAL.devices.fensario.types.IDUInformation
import com.pelrotix.WDAL.devices.fensario.types.ODUInformation
import com.pelrotix.WDAL.devices.fensario.types.ODUStatus
import com.pelrotix.WDAL.devices.fensario.types.WifiScanRecord
import com.pelrotix.WDAL.devices.fensario.types.enums.APSecurityType
import com.pelrotix.WDAL.devices.fensario.types.enums.FensarioNetworkErrorType
import com.pelrotix.WDAL.devices.fensario.types.enums.FensarioNetworkState
import com.pelrotix.WDAL.devices.fensario.types.enums.IDUCommandSource
import com.pelrotix.WDAL.devices.fensario.types.enums.ImageState
import com.pelrotix.WDAL.devices.fensario.types.enums.OTAState
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class FensarioParsersTest {

    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    @Test
    fun iduInfoGivesTheChosenPropertyOnly() {
        val parser = IDUInfoParser()
        // Byte 0 selects the property, and 3 is read back as the MAC address. The text after it is
        // the value.
        val mac = byteArrayOf(0x3) + "AA:BB".toByteArray()
        assertEquals("AA:BB", parser.parseIduInformation(mac, IDUInfoParser.IduInfoProperty.MAC_ADDRESS))
        assertNull(parser.parseIduInformation(mac, IDUInfoParser.IduInfoProperty.SERIAL_NUMBER))
        // An unknown code 9 gives null even with text after it, and code 3 with no text also gives
        // null.
        assertNull(parser.parseIduInformation(bytes(9, 0x41), IDUInfoParser.IduInfoProperty.MAC_ADDRESS))
        assertNull(parser.parseIduInformation(bytes(3), IDUInfoParser.IduInfoProperty.MAC_ADDRESS))
    }

    @Test
    fun iduStatusReadsStatusAtOneAndSourceAtThree() {
        val parser = IDUStatusParser()
        // Status is the big-endian pair at offsets 1 and 2: 0x0102 = 258.
        assertEquals(258, parser.parseIduStatus(bytes(0, 1, 2, 0, 5)))
        assertEquals(IDUCommandSource.CLOUD, parser.parseIduCommandSource(bytes(0, 1, 2, 0, 5)))
        // Status needs only bytes 1 and 2, yet four bytes give null for it too, so both reads
        // require five bytes.
        assertNull(parser.parseIduStatus(bytes(0, 1, 2, 0)))
        assertNull(parser.parseIduCommandSource(bytes(0, 1, 2, 0)))
    }

    @Test
    fun oduStatusReadsAnglesAndStatusWords() {
        val parser = ODUStatusParser()
        // One leading byte is followed by three big-endian ints.
        val angles = ByteBuffer.allocate(13).put(0).putInt(10).putInt(20).putInt(-1).array()
        // azimuth comes first on the wire, elevation first in CurrentAngles
        assertEquals(CurrentAngles(elevation = 20f, azimuth = 10f, skew = -1f), parser.parseCurrentAngles(angles))
        assertNull(parser.parseCurrentAngles(angles.copyOf(12)))
        // These are two-byte words from offset 1: 0x0001, 0x0002 and 0xFFFF, the last read as
        // signed -1. Six bytes give null.
        assertEquals(ODUStatus(1, 2, -1), parser.parseOduStatus(bytes(0, 0, 1, 0, 2, 0xFF, 0xFF)))
        assertNull(parser.parseOduStatus(bytes(0, 0, 1, 0, 2, 0xFF)))
    }

    @Test
    fun oduInfoDecodesEveryFieldInConstructorOrder() {
        // An int, two bytes, a short, two bytes, two shorts and six ints make 38 bytes in all.
        val buffer = ByteBuffer.allocate(38)
            .putInt(12000).put(1).put(-2).putShort(300).put(7).put(0).putShort(-5).putShort(15)
            .putInt(-1).putInt(1).putInt(0).putInt(0).putInt(0).putInt(0x0A0B0C0D)
        val bytes = buffer.array()
        // Every field comes back as text. The first of the six ints, -1, shows as 4294967295, so
        // it is read unsigned, while -2 and -5 keep their sign. 0x0A0B0C0D becomes 10.11.3085: its
        // top two bytes, then the low two as one number.
        assertEquals(
            ODUInformation("12000", "1", "-2", "300", "7", "0", "-5", "15", "4294967295", "1", "0", "0", "0", "10.11.3085"),
            ODUInfoParser().parseOduInformation(bytes),
        )
        // the bluetooth address runs to offset 37, so a shorter report has no complete record
        assertNull(ODUInfoParser().parseOduInformation(bytes.copyOf(34)))
    }

    @Test
    fun otaInformationAndStatus() {
        val info = OTAInformationParser()
        val blocks = ByteBuffer.allocate(12).putInt(0).putInt(40960).putInt(5).array()
        assertEquals(50f, info.parseDownloadPercentage(blocks)!!, 0.0001f)
        // Eleven bytes cut the last int short.
        assertNull(info.parseDownloadPercentage(blocks.copyOf(11)))
        // The four-byte value 2 gives ACCEPTED, and 9 has no state.
        assertEquals(ImageState.ACCEPTED, info.parseImageState(bytes(0, 0, 0, 2)))
        assertNull(info.parseImageState(bytes(0, 0, 0, 9)))
        // 0xFFFF maps to UNKNOWN, while 7 has no mapping and gives null.
        assertEquals(OTAState.UNKNOWN, info.parseOtaState(bytes(0xFF, 0xFF)))
        assertNull(info.parseOtaState(bytes(0, 7)))

        val status = OTAStatusParser()
        // Progress is byte 5, so a five-byte payload is too short.
        assertEquals(42, status.parseDownloadProgress(bytes(0, 0, 0, 0, 0, 42)))
        assertNull(status.parseDownloadProgress(bytes(0, 0, 0, 0, 42)))
        // Byte 1 decides: 0 means up to date and 1 means not. A single byte gives null.
        assertTrue(status.parseFirmwareUpToDate(bytes(0, 0))!!)
        assertFalse(status.parseFirmwareUpToDate(bytes(0, 1))!!)
        assertNull(status.parseFirmwareUpToDate(bytes(0)))

        assertEquals("job1", OTAJobNameParser().parseOtaJobName("job1".toByteArray()))
        assertNull(OTAJobNameParser().parseOtaJobName(ByteArray(0)))
    }

    @Test
    fun scanControlStatesErrorsAndNetworkName() {
        val parser = ScanControlParser()
        assertEquals(FensarioNetworkState.Connected, parser.parseNetworkState(bytes(0, 1)))
        assertNull(parser.parseNetworkState(bytes(0, 3)))
        assertNull(parser.parseNetworkState(bytes(0, 0xFF)))

        assertEquals(
            FensarioNetworkError(FensarioNetworkErrorType.INCORRECT_PASSWORD, 1062),
            parser.parseNetworkError(bytes(0, 3, 0x04, 0x26)),
        )
        assertEquals(FensarioNetworkError(FensarioNetworkErrorType.OTHER, 5), parser.parseNetworkError(bytes(0, 3, 0, 5)))
        assertNull(parser.parseNetworkError(bytes(0, 2, 0, 5)))

        assertEquals(
            FensarioNetworkStatus(FensarioNetworkState.Connected, "AB"),
            parser.parseNetworkStatus(bytes(9, 1, 'A'.code, 'B'.code, 0, 'x'.code)),
        )
        assertEquals(FensarioNetworkStatus(FensarioNetworkState.Disconnected, ""), parser.parseNetworkStatus(bytes(9, 2)))
        assertNull(parser.parseNetworkStatus(bytes(9)))
    }

    @Test
    fun scanResultUsesByteTwoAsSecurityOrdinal() {
        val parser = ScanResultParser()
        // Byte 1 gives the 50 and byte 2 the security ordinal. The name starts at byte 3.
        assertEquals(WifiScanRecord("Home", 50, APSecurityType.WPA2), parser.parseWifiScanRecord(bytes(0, 50, 3) + "Home".toByteArray()))
        assertNull(parser.parseWifiScanRecord(bytes(0, 50, 7) + "Home".toByteArray()))
        assertNull(parser.parseWifiScanRecord(bytes(0, 50)))
    }

    @Test
    fun iduInformationIsCompleteOnlyWithAllNineFields() {
        val full = IDUInformation("s", "b", "a", "m", "bt", "d", "id", "c", " ")
        assertTrue(full.isComplete())
        // An empty field makes the information incomplete, but a single space counts as present.
        assertFalse(full.copy(boardID = "").isComplete())
    }
}
