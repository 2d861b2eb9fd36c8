package com.pelrotix.WDAL.devices.albevo

/**
 * Stateless singleton, so the same handler instance serves every channel scan range write.
 */
internal object ChannelScanRangeCallback : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        // The write result is ignored.
    }
}
