package com.pelrotix.WDAL.devices.albevo

/**
 * Stateless singleton, so the same handler instance serves every sleep time write.
 */
internal object SleepTimeCallback : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        // The write result is ignored.
    }
}
