/*
 * Decodes each emitted byte array as UTF-8 and writes it to the device information's
 * firmwareRevision field.
 */
package com.pelrotix.WDAL.devices.fensario

import kotlinx.coroutines.flow.FlowCollector

class FensarioFirmwareRevisionObserver(private val fensario: Fensario) : FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) {
        fensario.fensarioDeviceInformation.value.firmwareRevision = String(value)
    }
}
