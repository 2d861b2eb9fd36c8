/*
 * Checks BeaconParser.parseIBeacon on scan records built from raw advertisement bytes. record
 * wraps a frame in one manufacturer-specific AD structure and parses it with
 * ScanRecord.parseFromBytes. That method is not public API, so it is reached through reflection.
 * One test decodes a full iBeacon frame; the other shows that near misses yield null.
 */
package com.pelrotix.WDAL.devices.lock.models

import android.app.Application
import android.bluetooth.le.ScanRecord
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BeaconParserTest {

    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    /** An advertisement holding one manufacturer-specific structure for company 0x004C. */
    private fun record(frame: ByteArray): ScanRecord {
        // The length byte counts the type byte, the two company-ID bytes (0x004C, little-endian)
        // and the frame.
        val advertisement = bytes(frame.size + 3, 0xFF, 0x4C, 0x00) + frame
        return ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java)
            .invoke(null, advertisement) as ScanRecord
    }

    private val uuid = bytes(0x00, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77, 0x88, 0x99, 0xAA, 0xBB, 0xCC, 0xDD, 0xEE, 0xFF)

    @Test
    fun iBeaconFrameGivesUuidAndUnsignedMajorMinor() {
        // Major 01 02 = 258 and minor FF FE = 65534, so both are read big-endian and unsigned. C5
        // is the trailing power byte.
        val frame = bytes(0x02, 0x15) + uuid + bytes(0x01, 0x02, 0xFF, 0xFE, 0xC5)
        assertEquals(
            IBeacon(UUID.fromString("00112233-4455-6677-8899-aabbccddeeff"), 258, 65534),
            BeaconParser().parseIBeacon(record(frame)),
        )
    }

    @Test
    fun otherFramesAreNotBeacons() {
        // The first frame has 0x16 after 0x02 and no power byte. The second ends one byte into the
        // minor.
        assertNull(BeaconParser().parseIBeacon(record(bytes(0x02, 0x16) + uuid + bytes(0x01, 0x02, 0xFF, 0xFE))))
        assertNull(BeaconParser().parseIBeacon(record(bytes(0x02, 0x15) + uuid + bytes(0x01, 0x02, 0xFF))))
    }
}
