package com.pelrotix.WDAL.devices.albevo

/**
 * Stateless singleton used for the retry write, kept apart from the first-attempt handler.
 */
internal object NewScanConfigurationRetryCallback : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        // The write result is ignored.
    }
}
