package com.pelrotix.WDAL.managers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

/**
 * This is the window that defines how long the network scan continues for.
 */
internal class ScanTimeout(
    private val timeout: Long,
    private val onCompletion: () -> Unit,
    private val scanScope: CoroutineScope
) {
    suspend fun run() {
        delay(timeout)
        // timeout is in milliseconds. Completion runs before scanScope is cancelled, so it is not
        // cut short.
        onCompletion()
        scanScope.cancel()
    }
}
