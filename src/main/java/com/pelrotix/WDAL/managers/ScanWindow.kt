package com.pelrotix.WDAL.managers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

/**
 * This is the window that defines how long the network scan continues for: 10 seconds.
 */
internal class ScanWindow(
    private val onCompletion: () -> Unit,
    private val scanScope: CoroutineScope
) {
    suspend fun run() {
        delay(10000)
        // onCompletion runs first. Cancelling scanScope afterwards also ends this coroutine if it
        // runs there.
        onCompletion()
        scanScope.cancel()
    }
}
