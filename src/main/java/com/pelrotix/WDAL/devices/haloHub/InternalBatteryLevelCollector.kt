/*
 * Stores byte 0 of each emitted array, converted by toUInt8, as the hub's internal battery level.
 * An empty array throws.
 */
package com.pelrotix.WDAL.devices.haloHub

import com.pelrotix.WDAL.toUInt8
import kotlinx.coroutines.flow.FlowCollector

internal class InternalBatteryLevelCollector(
    private val haloHub: HaloHub
) : FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) {
        haloHub._internalBatteryLevel.value = value[0].toUInt8()
    }
}
