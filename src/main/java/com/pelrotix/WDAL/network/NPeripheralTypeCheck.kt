/*
 * Lets a registered type claim a resolved service; NetworkCentralManager keeps the first non-null
 * peripheral across registered checks.
 */
package com.pelrotix.WDAL.network

interface NPeripheralTypeCheck {
    fun isTypeMatchFor(
        name: String,
        address: String,
        port: Int,
        delegate: NetworkPeripheralDelegate
    ): NetworkPeripheral?
}
