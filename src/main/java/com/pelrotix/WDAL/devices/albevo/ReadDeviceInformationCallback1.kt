package com.pelrotix.WDAL.devices.albevo

/**
 * Discards the bytes it receives. Fits wherever a (ByteArray?) -> Unit is expected.
 */
internal object ReadDeviceInformationCallback1 : (ByteArray?) -> Unit {
    override fun invoke(p1: ByteArray?) {
    }
}
