/*
 * Decodes each emitted array into a coordinate pair with HaloHubHelpers and stores it on the hub.
 */
package com.pelrotix.WDAL.devices.haloHub

import com.pelrotix.WDAL.devices.haloHub.parser.HaloHubHelpers
import kotlinx.coroutines.flow.FlowCollector

internal class GpsCoordinatesCollector(
    private val haloHub: HaloHub
) : FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) {
        // Arrays under eight bytes are dropped. Otherwise a new Pair is built from the decoded
        // values in the same order.
        if (value.size >= 8) {
            HaloHubHelpers.convertUInt8ToCoordinates(value).let {
                haloHub._gpsCoordinates.value = Pair(
                    it.first, it.second
                )
            }
        }
    }
}
