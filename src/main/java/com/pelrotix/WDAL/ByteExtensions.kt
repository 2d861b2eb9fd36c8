/*
 * Reads and writes fixed-width integers in byte arrays, mostly big-endian. Reads return 0 when too
 * few bytes remain past start, so 0 also means out of range.
 */
package com.pelrotix.WDAL

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Two lowercase digits per byte, with negatives shown unsigned: [0x0A, -1] gives "0aff".
 */
fun ByteArray.toHex(): String = joinToString("") { byte -> "%02x".format(byte) }

/**
 * [0x00, 0x00, 0x01, 0x02] gives 258.
 */
fun ByteArray.toInt(start: Int = 0): Int {
    return if (size < 4 || size < start + 4)
        0
    else
        ByteBuffer
            .wrap(this.sliceArray(start until start + 4))
            .order(ByteOrder.BIG_ENDIAN)
            .int
}

/**
 * [0x01, 0x02] gives 258 big-endian and 513 little-endian.
 */
fun ByteArray.toShort(start: Int = 0, endian: ByteOrder = ByteOrder.BIG_ENDIAN): Short =
    if (this.size < 2 || this.size < start + 2) {
        0
    } else ByteBuffer
        .wrap(this.sliceArray(start until start + 2))
        .order(endian)
        .short

/**
 * Masking each byte with 0xFF stops sign extension before shifting: [1, 2, 3, 4] gives 16909060.
 */
fun ByteArray.toUInt(start: Int = 0): Int {
    return if (this.size < 4 || this.size < start + 4)
        0
    else
        (((this[start].toInt() and 0xFF) shl 24) or
                ((this[start + 1].toInt() and 0xFF) shl 16) or
                ((this[start + 2].toInt() and 0xFF) shl 8) or
                (this[start + 3].toInt() and 0xFF))
}

/**
 * Keeps the low 16 bits in big-endian order: 0x1234 gives [0x12, 0x34], and 0x12345 gives [0x23,
 * 0x45].
 */
fun Int.toUInt16ByteArray(): ByteArray {
    return ByteBuffer.allocate(2).putShort(this.toShort()).order(ByteOrder.BIG_ENDIAN).array()
}

/**
 * Byte -1 gives 255.
 */
fun Byte.toUInt8(): Int = this.toInt() and 0xFF
