/*
 * Pulls an iBeacon identity out of a BLE scan record. The manufacturer data under ID 0x4c is
 * checked for length and a two-byte prefix. Its 16 UUID bytes are then formatted as UUID text, and
 * the two big-endian 16-bit values that follow become major and minor.
 */
package com.pelrotix.WDAL.devices.lock.models

import android.bluetooth.le.ScanRecord
import java.util.UUID

class BeaconParser() {
    val hexArray = "0123456789ABCDEF".toCharArray()
    private fun bytesToHex(bytes: ByteArray): String {
        val hexChars = CharArray(bytes.size * 2)
        for (j in bytes.indices) {
            val v = bytes[j].toInt() and 0xFF
            hexChars[j * 2] = hexArray[v ushr 4]
            hexChars[j * 2 + 1] = hexArray[v and 0x0F]
        }
        return String(hexChars)
    }

    fun parseIBeacon(scanRecord: ScanRecord): IBeacon? {
        // Returns null when the record has no data for this manufacturer ID.
        val data = scanRecord.getManufacturerSpecificData(0x4c) ?: return null
        // Bytes 0 through 21 are read below, so shorter payloads are rejected.
        if (data.size < 22) {
            return null
        }
        if ((data[0].toInt() and 0xff) != 2) {
            return null
        }
        if ((data[1].toInt() and 0xff) != 0x15) {
            return null
        }

        val uuidBytes = ByteArray(16)
        System.arraycopy(data, 2, uuidBytes, 0, 16)

        val uuidString = bytesToHex(uuidBytes)


        // Hyphens split the 32 hex characters into 8-4-4-4-12 groups, the form UUID.fromString
        // accepts.
        val uuidModified = uuidString.substring(0, 8) + "-" +
                uuidString.substring(8, 12) + "-" +
                uuidString.substring(12, 16) + "-" +
                uuidString.substring(16, 20) + "-" +
                uuidString.substring(20, 32)

        // Major and minor are unsigned 16-bit big-endian values
        val major = ((data[18].toInt() and 0xff) * 256) + (data[19].toInt() and 0xff)
        // For example, the bytes 0x01 and 0x02 give 1 * 256 + 2 = 258.
        val minor = ((data[20].toInt() and 0xff) * 256) + (data[21].toInt() and 0xff)

        return IBeacon(
            uuid = UUID.fromString(uuidModified),
            major = major,
            minor = minor
        )
    }
}
