/*
 * Takes raw notification bytes, maps the first byte through toUInt8 and InternetSource.fromRaw,
 * and stores the outcome in the hub's internet source state.
 */
package com.pelrotix.WDAL.devices.haloHub

import com.pelrotix.WDAL.devices.haloHub.enums.InternetSource
import com.pelrotix.WDAL.toUInt8
import kotlinx.coroutines.flow.FlowCollector

internal class InternetSourceCollector(private val hub: HaloHub) : FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) {
        // Only byte 0 is read, and an empty array fails with an index error before the hub state
        // changes.
        val internetSource = InternetSource.fromRaw(value[0].toUInt8().toString())
        hub._internetSource.value = internetSource
    }
}
