/*
 * Stores the cellular signal strength that HaloHubHelpers.getCellularSignal derives from each
 * emitted array.
 */
package com.pelrotix.WDAL.devices.haloHub

import com.pelrotix.WDAL.devices.haloHub.parser.HaloHubHelpers
import kotlinx.coroutines.flow.FlowCollector

internal class CellularSignalStrengthCollector(
    private val haloHub: HaloHub
) : FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) {
        // Arrays shorter than two bytes are ignored, and the previous strength stays in place.
        if (value.size >= 2) {
            haloHub._cellularSignalStrength.value = HaloHubHelpers.getCellularSignal(
                value
            )
        }
    }
}
