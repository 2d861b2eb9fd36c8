package com.pelrotix.WDAL.devices.fensario

/**
 * Stateless singleton, so every caller shares this one no-op handler.
 */
object FensarioAcceptAndStartIduUpdateCallback : (Boolean) -> Unit {
    // The result is ignored.
    override fun invoke(value: Boolean) {
    }
}
