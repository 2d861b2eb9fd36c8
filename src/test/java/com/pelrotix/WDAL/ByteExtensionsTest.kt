/*
 * Checks the byte and number extensions used for device data. These cover big-endian reads from
 * byte arrays, big-endian encoding of numbers and coordinates, MAC and UUID parsing, and the
 * observing delegate.
 */
package com.pelrotix.WDAL

import com.pelrotix.WDAL.extension.bytes
import com.pelrotix.WDAL.extension.coordinateBytes
import com.pelrotix.WDAL.extension.macAddressToBytes
import com.pelrotix.WDAL.extension.minuteToMilliseconds
import com.pelrotix.WDAL.extension.observing
import com.pelrotix.WDAL.extension.uuidFromShortCode16
import java.util.UUID
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ByteExtensionsTest {

    @Test
    fun byteArrayReadsAreBigEndianAndZeroWhenShort() {
        val bytes = byteArrayOf(0, 0, 1, 0, 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0xFE.toByte())
        assertEquals("00000100fffffffe", bytes.toHex())
        // toInt reads four bytes from offset 0, and 00 00 01 00 is 256.
        assertEquals(256, bytes.toInt())
        // From offset 4, FF FF FF FE reads as a signed -2.
        assertEquals(-2, bytes.toInt(4))
        // Offset 5 leaves only three bytes, so the read gives 0 instead of throwing.
        assertEquals(0, bytes.toInt(5))
        // toUInt also gives 0 for fewer than four bytes.
        assertEquals(0, byteArrayOf(1, 2, 3).toUInt())
        assertEquals(0x80000001.toInt(), byteArrayOf(0x80.toByte(), 0, 0, 1).toUInt())
        assertEquals(255, 0xFF.toByte().toUInt8())
        assertArrayEquals(byteArrayOf(0x12, 0x34), 0x1234.toUInt16ByteArray())
    }

    @Test
    fun valuesBecomeBigEndianBytes() {
        // A coordinate becomes four bytes of the value times 100, so 1.5 gives 150, which is 0x96.
        assertEquals(listOf<Byte>(0, 0, 0, 0x96.toByte()), 1.5.coordinateBytes())
        // -1.0 gives -100 in two's complement, FF FF FF 9C.
        assertEquals(listOf(0xFF, 0xFF, 0xFF, 0x9C).map { it.toByte() }, (-1.0).coordinateBytes())
        assertEquals(listOf<Byte>(0x12, 0x34), 0x1234.toShort().bytes())
        assertEquals(listOf(0xFF.toByte(), 0xFE.toByte()), (-2).toShort().bytes())
        assertEquals(300000L, 5.minuteToMilliseconds())
    }

    @Test
    fun stringsBecomeMacBytesAndBluetoothUuids() {
        assertArrayEquals(byteArrayOf(0xAA.toByte(), 0xBB.toByte(), 0xCC.toByte()), "AA-BB-CC".macAddressToBytes())
        assertThrows(IllegalStateException::class.java) { "AA-B".macAddressToBytes() }
        // The short code fills the xxxx in the Bluetooth base UUID
        // 0000xxxx-0000-1000-8000-00805F9B34FB.
        assertEquals(UUID.fromString("0000ABCD-0000-1000-8000-00805F9B34FB"), "ABCD".uuidFromShortCode16())
    }

    private class Holder {
        val events = mutableListOf<String>()
        var value: Int by observing(1, { events += "will $value" }, { events += "did $value" })
    }

    @Test
    fun observingRunsWillSetBeforeAndDidSetAfterTheStore() {
        val holder = Holder()
        holder.value = 5
        // willSet sees the old value 1, and didSet sees the new value 5.
        assertEquals(listOf("will 1", "did 5"), holder.events)
        assertEquals(5, holder.value)
    }
}
