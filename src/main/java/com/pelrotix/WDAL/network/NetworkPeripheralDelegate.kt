package com.pelrotix.WDAL.network

/**
 * Implemented by NetworkCentralManager to keep its peripheral map in step with socket state.
 */
interface NetworkPeripheralDelegate {
    /**
     * Called when the Socket inside [NetworkPeripheral] is opened
     */
    fun peripheralConnected(networkPeripheral: NetworkPeripheral)

    /**
     * Called when the Socket inside [NetworkPeripheral] is closed or fails to connect
     */
    fun peripheralDisconnected(networkPeripheral: NetworkPeripheral)
}
