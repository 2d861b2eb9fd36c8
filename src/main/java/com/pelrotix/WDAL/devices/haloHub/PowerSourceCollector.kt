/*
 * Takes raw notification bytes, maps the first byte through toUInt8 and PowerSource.fromRaw, and
 * stores the outcome in the hub's power source state.
 */
package com.pelrotix.WDAL.devices.haloHub

import com.pelrotix.WDAL.devices.haloHub.enums.PowerSource
import com.pelrotix.WDAL.toUInt8
import kotlinx.coroutines.flow.FlowCollector

internal class PowerSourceCollector(private val hub: HaloHub) : FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) {
        val powerSource = PowerSource.fromRaw(value[0].toUInt8().toString())
        hub._powerSource.value = powerSource
    }
}
