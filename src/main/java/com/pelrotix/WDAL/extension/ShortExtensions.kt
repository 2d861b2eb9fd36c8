package com.pelrotix.WDAL.extension

/**
 * Splits a Short into two big-endian bytes, high byte first: 0x1234 gives 12 then 34.
 */
fun Short.bytes(): List<Byte> {
    val dataList: MutableList<Byte> = mutableListOf()
    dataList.add((this.toInt() and 0xFF00 shr 8 * 1).toByte())
    dataList.add((this.toInt() and 0x00FF shr 8 * 0).toByte())
    return dataList
}
