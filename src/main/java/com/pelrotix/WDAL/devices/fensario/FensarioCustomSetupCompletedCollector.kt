/*
 * Ends collection in the given scope once a status arrives: 12 runs onCompletion and then cancels,
 * 10 cancels without it, and any other value is skipped.
 */
package com.pelrotix.WDAL.devices.fensario

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

class FensarioCustomSetupCompletedCollector(
    private val onCompletion: () -> Unit,
    private val scope: CoroutineScope
) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        if (value == 12) {
            onCompletion()
            scope.cancel()
        } else if (value == 10) {
            scope.cancel()
        }
    }
}
