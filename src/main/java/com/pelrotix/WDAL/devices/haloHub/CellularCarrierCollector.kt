/*
 * Feeds each byte array from a flow through DeviceInformationParser and stores the parsed carrier
 * on the hub.
 */
package com.pelrotix.WDAL.devices.haloHub

import com.pelrotix.WDAL.devices.pelrotix.parser.DeviceInformationParser
import kotlinx.coroutines.flow.FlowCollector

internal class CellularCarrierCollector(
    private val deviceInformationParser: DeviceInformationParser,
    private val haloHub: HaloHub
) : FlowCollector<ByteArray> {
    /**
     * A null parse result is skipped, so the hub keeps its previous carrier value.
     */
    override suspend fun emit(value: ByteArray) {
        deviceInformationParser.parseDeviceInformationProperty(value)?.let {
            haloHub._cellularCarrier.value = it
        }
    }
}
