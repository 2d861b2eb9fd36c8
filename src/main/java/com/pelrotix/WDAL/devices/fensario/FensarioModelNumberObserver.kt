/*
 * Decodes each byte array as UTF-8 and stores it as the device information's model number.
 */
package com.pelrotix.WDAL.devices.fensario

class FensarioModelNumberObserver(private val fensario: Fensario) : suspend (ByteArray) -> Unit {
    override suspend fun invoke(value: ByteArray) {
        fensario.fensarioDeviceInformation.value.modelNumber = String(value)
    }
}
