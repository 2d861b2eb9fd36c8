/*
 * Turns a hyphen-separated hex MAC string into bytes, and expands a 16-bit short code into a full
 * UUID on the Bluetooth base UUID.
 */
package com.pelrotix.WDAL.extension

import java.util.UUID

const val baseBluetoothUuidPostfix = "0000-1000-8000-00805F9B34FB"

fun String.macAddressToBytes(): ByteArray {
    val mac = this.replace("-", "")
    check(mac.length % 2 == 0) { "Must have an even length" }

    return mac.chunked(2)
        .map {
            it.toInt(16).toByte()
        }
        .toByteArray()
}

fun String.uuidFromShortCode16(): UUID {
    return UUID.fromString("0000$this-$baseBluetoothUuidPostfix")
}
