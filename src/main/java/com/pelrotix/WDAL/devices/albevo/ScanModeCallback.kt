package com.pelrotix.WDAL.devices.albevo

/**
 * Stateless singleton, so the same handler instance serves every scan mode write.
 */
internal object ScanModeCallback : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        // The write result is ignored.
    }
}
