/*
 * Turns byte 0 of each emitted array into a GPSLockState through fromRaw and stores it on the hub.
 * An empty array throws.
 */
package com.pelrotix.WDAL.devices.haloHub

import com.pelrotix.WDAL.devices.haloHub.enums.GPSLockState
import com.pelrotix.WDAL.toUInt8
import kotlinx.coroutines.flow.FlowCollector

internal class GpsLockStateCollector(
    private val haloHub: HaloHub
) : FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) {
        haloHub._gpsLockState.value = GPSLockState.fromRaw(value[0].toUInt8().toString())
    }
}
