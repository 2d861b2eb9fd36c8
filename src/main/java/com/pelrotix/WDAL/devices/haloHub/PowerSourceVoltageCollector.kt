/*
 * Decodes the power source voltage from notification bytes and stores it on the hub.
 */
package com.pelrotix.WDAL.devices.haloHub

import com.pelrotix.WDAL.devices.haloHub.parser.HaloHubHelpers
import kotlinx.coroutines.flow.FlowCollector

internal class PowerSourceVoltageCollector(private val hub: HaloHub) : FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) {
        // Arrays shorter than two bytes are skipped without error, and the previous voltage stays
        // in place.
        if (value.size >= 2) {
            hub._powerSourceVoltage.value = HaloHubHelpers.getPowerSourceVoltage(value)
        }
    }
}
