/*
 * Parses each emitted array with DeviceInformationParser and stores the resulting firmware
 * revision on the hub.
 */
package com.pelrotix.WDAL.devices.haloHub

import com.pelrotix.WDAL.devices.pelrotix.parser.DeviceInformationParser
import kotlinx.coroutines.flow.FlowCollector

internal class FirmwareRevisionCollector(
    private val deviceInformationParser: DeviceInformationParser,
    private val haloHub: HaloHub
) : FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) {
        // When parsing returns null, the hub keeps its last revision.
        deviceInformationParser.parseDeviceInformationProperty(value)?.let {
            haloHub._firmwareRevision.value = it
        }
    }
}
