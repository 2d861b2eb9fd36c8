/*
 * Turns a raw lock status payload into a BLELockState by reading seven single bytes, converting
 * each with toUInt8 and then to a string, and passing that string to an enum's fromRaw lookup.
 * Bytes 0 and 1 are never read.
 */
package com.pelrotix.WDAL.devices.lock.parser

import com.pelrotix.WDAL.devices.lock.enums.CurrentLockStatus
import com.pelrotix.WDAL.devices.lock.enums.HardwareHealth
import com.pelrotix.WDAL.devices.lock.enums.LastLockStatus
import com.pelrotix.WDAL.devices.lock.enums.LastLockStatusRequestSource
import com.pelrotix.WDAL.devices.lock.models.BLELockState
import com.pelrotix.WDAL.toUInt8

class BLELockStateParser {
    fun parseBLELockStatus(bytes: ByteArray) : BLELockState?
    {
        // status fields are read from bytes 2 through 8
        if(bytes.size < 9)
            // Arrays of 0 to 8 bytes, including an empty one, give null instead of an out-of-range
            // read.
            return null
        else {
            // Bytes 3 to 5 and bytes 6 to 8 go through the same three parsers in the same order
            // (request source, last status, current status), so the state receives two such
            // triples after the health byte.
            return BLELockState(
                    HardwareHealth.fromRaw(bytes[2].toUInt8().toString()),
                    LastLockStatusRequestSource.fromRaw(bytes[3].toUInt8().toString()),
                    LastLockStatus.fromRaw(bytes[4].toUInt8().toString()),
                    CurrentLockStatus.fromRaw(bytes[5].toUInt8().toString()),
                    LastLockStatusRequestSource.fromRaw(bytes[6].toUInt8().toString()),
                    LastLockStatus.fromRaw(bytes[7].toUInt8().toString()),
                    CurrentLockStatus.fromRaw(bytes[8].toUInt8().toString())
            )
        }



    }

}
