/*
 * Encodes a coordinate as four big-endian bytes of its value times 100, truncated toward zero:
 * 37.5 gives 3750, bytes 00 00 0E A6.
 */
package com.pelrotix.WDAL.extension

fun Double.coordinateBytes(): List<Byte> {
    val dataList: MutableList<Byte> = mutableListOf()
    val intState = (this * 100).toInt()
    dataList.add((intState and -0x1000000 shr 8 * 3).toByte())
    dataList.add((intState and 0x00FF0000 shr 8 * 2).toByte())
    dataList.add((intState and 0x0000FF00 shr 8 * 1).toByte())
    dataList.add((intState and 0x000000FF shr 8 * 0).toByte())
    return dataList
}
