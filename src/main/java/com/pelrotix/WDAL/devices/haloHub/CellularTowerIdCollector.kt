/*
 * Stores on the hub the tower id that HaloHubHelpers.getTowerId reads from each emitted array.
 */
package com.pelrotix.WDAL.devices.haloHub

import com.pelrotix.WDAL.devices.haloHub.parser.HaloHubHelpers
import kotlinx.coroutines.flow.FlowCollector

internal class CellularTowerIdCollector(
    private val haloHub: HaloHub
) : FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) {
        // Fewer than four bytes leaves the stored id unchanged.
        if (value.size >= 4) {
            haloHub._cellularTowerId.value = HaloHubHelpers.getTowerId(value)
        }
    }
}
