/*
 * Maps connection event numbers to event kinds; 0 to 4 cover connection and query outcomes, and 10
 * to 14 the setup steps.
 */
package com.pelrotix.WDAL.devices.haloHub.enums

enum class ConnectionEventType(val value: Int) {
  CONNECTION_INITIATED(0),
  CONNECTION_SUCCEEDED(1),
  CONNECTION_FAILED(2),
  QUERY_SUCCEEDED(3),
  QUERY_FAILED(4),
  DISCOVERING_GATT(10),
  PAIRING(11),
  ENABLING_NOTIFICATIONS(12),
  SENDING_PROVISIONING_KEY(13),
  SENDING_UNPAIR_KEY(14);

  companion object {
    /**
     * Numbers 5 to 9 have no entry and return null.
     */
    fun fromValue(value: Int): ConnectionEventType? {
      return ConnectionEventType.values().find { it.value == value }
    }
  }
}
