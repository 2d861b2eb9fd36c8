/*
 * Converts byte 0 of each emitted array into a CloudStatus and stores it on the hub. An empty
 * array throws instead of being skipped.
 */
package com.pelrotix.WDAL.devices.haloHub

import com.pelrotix.WDAL.devices.haloHub.enums.CloudStatus
import com.pelrotix.WDAL.toUInt8
import kotlinx.coroutines.flow.FlowCollector

internal class CloudStatusCollector(
    private val haloHub: HaloHub
) : FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) {
        haloHub._cloudStatus.value = CloudStatus.fromRaw(value[0].toUInt8().toString())
    }
}
