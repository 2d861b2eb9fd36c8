/*
 * Maps the first byte of each emitted array to a CellularCarrierPriority and stores it on the hub.
 */
package com.pelrotix.WDAL.devices.haloHub

import com.pelrotix.WDAL.devices.haloHub.enums.CellularCarrierPriority
import com.pelrotix.WDAL.toUInt8
import kotlinx.coroutines.flow.FlowCollector

internal class CellularCarrierPriorityCollector(
    private val haloHub: HaloHub
) : FlowCollector<ByteArray> {
    /**
     * Only byte 0 is read, and an empty array throws ArrayIndexOutOfBoundsException. fromRaw
     * receives the converted byte as a string.
     */
    override suspend fun emit(value: ByteArray) {
        haloHub._cellularCarrierPriority.value =
            CellularCarrierPriority.fromRaw(value[0].toUInt8().toString())
    }
}
