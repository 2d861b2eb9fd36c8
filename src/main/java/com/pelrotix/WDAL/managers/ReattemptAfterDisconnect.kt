package com.pelrotix.WDAL.managers

import com.pelrotix.WDAL.network.NetworkPeripheral
import com.pelrotix.WDAL.ota.OTACompatible
import kotlinx.coroutines.delay

/**
 * Waits one second after a disconnect and then attempts to reconnect to the OTA device.
 */
internal class ReattemptAfterDisconnect(private val peripheral: NetworkPeripheral) {
    suspend fun run() {
        delay(1000)
        // The peripheral must also implement OTACompatible, or this cast throws.
        PelrotixNetworkManager.attemptReconnectionAfterOtaUpdate(peripheral as OTACompatible)
    }
}
