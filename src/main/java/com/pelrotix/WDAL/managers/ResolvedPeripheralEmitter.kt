package com.pelrotix.WDAL.managers

import com.pelrotix.WDAL.network.NetworkPeripheral

/**
 * Emits a resolved [NetworkPeripheral] to the manager's scan results.
 */
internal class ResolvedPeripheralEmitter(private val peripheral: NetworkPeripheral) {
    suspend fun run() {
        // Must be called from a coroutine because emitting can suspend.
        PelrotixNetworkManager._scanResults.emit(peripheral)
    }
}
