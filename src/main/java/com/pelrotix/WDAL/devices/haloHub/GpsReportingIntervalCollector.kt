/*
 * Reads the pair of GPS reporting intervals from each emitted array through
 * HaloHubHelpers.getIntervals and stores it on the hub.
 */
package com.pelrotix.WDAL.devices.haloHub

import com.pelrotix.WDAL.devices.haloHub.parser.HaloHubHelpers
import kotlinx.coroutines.flow.FlowCollector

internal class GpsReportingIntervalCollector(
    private val haloHub: HaloHub
) : FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) {
        // With fewer than eight bytes nothing is read, so the previous intervals remain.
        if (value.size >= 8) {
            HaloHubHelpers.getIntervals(value).apply {
                haloHub._gpsReportingInterval.value = Pair(
                    first,
                    second
                )
            }
        }
    }
}
