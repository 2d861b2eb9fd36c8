/*
 * Holds a Bluetooth error reply; result stays null when absent.
 */
package com.pelrotix.WDAL.devices.connect.response

data class BluetoothError(
    val result: String? = null,
)
