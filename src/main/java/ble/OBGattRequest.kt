/*
 * Pairs a GATT operation type with a deferred call that returns a Boolean when run.
 */
package ble

data class OBGattRequest(
    val requestType: GattOperation,
    val operation: () -> Boolean
)
