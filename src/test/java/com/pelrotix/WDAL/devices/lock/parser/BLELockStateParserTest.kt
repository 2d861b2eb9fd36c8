/*
 * Checks BLELockStateParser against raw status bytes, plus the ByteArray.toShort extension. A full
 * report is nine bytes. Bytes two to eight map, in the order of the BLELockState constructor, to
 * hardware health and then source, last status and current status for each of the two locks. An
 * unknown code nulls only its own field; the parse still succeeds.
 */
package com.pelrotix.WDAL.devices.lock.parser

import com.pelrotix.WDAL.devices.lock.enums.CurrentLockStatus
import com.pelrotix.WDAL.devices.lock.enums.HardwareHealth
import com.pelrotix.WDAL.devices.lock.enums.LastLockStatus
import com.pelrotix.WDAL.devices.lock.enums.LastLockStatusRequestSource
import com.pelrotix.WDAL.devices.lock.models.BLELockState
import com.pelrotix.WDAL.toShort
import java.nio.ByteOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class BLELockStateParserTest {
    private val parser = BLELockStateParser()

    @Test
    fun readsBothLocksFromBytesTwoToEight() {
        // The two leading bytes are not read.
        val bytes = byteArrayOf(0x7F, 0x7F, 0, 11, 13, 14, 10, 12, 15)
        assertEquals(
            BLELockState(
                HardwareHealth.FullyOperational,
                LastLockStatusRequestSource.MobileDevice, LastLockStatus.Locked, CurrentLockStatus.Locked,
                LastLockStatusRequestSource.Hardware, LastLockStatus.Unlocked, CurrentLockStatus.Unlocked,
            ),
            parser.parseBLELockStatus(bytes),
        )
    }

    @Test
    fun shortReportAndUnknownCodes() {
        // Eight bytes is one short of a full report, so no state is produced at all.
        assertNull(parser.parseBLELockStatus(ByteArray(8)))
        // Health code 2 and secondary current code 0xEE are unknown and become null, while the
        // rest of the state still parses.
        val state = parser.parseBLELockStatus(byteArrayOf(0, 0, 2, 0, 0, 0, 0, 0, 0xEE.toByte()))!!
        assertNull(state.hardwareHealth)
        assertNull(state.currentSecondaryLockStatus)
    }

    @Test
    fun shortsHonourByteOrderAndLength() {
        val bytes = byteArrayOf(0x01, 0x02, 0x03)
        // The default reads big-endian from index 0. From index 1, little-endian reads 02 03 as
        // 0x0302. At index 2 only one byte remains, and the result is 0.
        assertEquals(0x0102.toShort(), bytes.toShort())
        assertEquals(0x0302.toShort(), bytes.toShort(1, ByteOrder.LITTLE_ENDIAN))
        assertEquals(0.toShort(), bytes.toShort(2))
    }
}
