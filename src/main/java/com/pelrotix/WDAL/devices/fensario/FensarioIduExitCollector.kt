package com.pelrotix.WDAL.devices.fensario

import kotlinx.coroutines.flow.FlowCollector

/**
 * Empty body, so collecting only drives the flow to its end.
 */
object FensarioIduExitCollector : FlowCollector<Boolean> {
    // Values are only collected, not used.
    override suspend fun emit(value: Boolean) {
    }
}
