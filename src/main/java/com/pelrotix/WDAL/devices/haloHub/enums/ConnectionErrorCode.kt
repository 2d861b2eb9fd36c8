/*
 * Maps connection error codes to named failures: zero means no error and each failure has its own
 * negative number.
 */
package com.pelrotix.WDAL.devices.haloHub.enums

enum class ConnectionErrorCode(val value: Int) {
  NO_ERROR(0),
  UNKNOWN_DEVICE_ADDRESS(-1),
  BUSY_CANNOT_CONNECT(-5),
  CONNECT_COMMAND_FAILED(-10),
  TIMEOUT_WAIT_CONNECTION(-20),
  ERROR_TRYING_CONNECT(-30),
  TIMEOUT_WAIT_SERVICE_DISCOVERY(-40),
  ERROR_DISCOVERING_SERVICES(-50),
  DEVICE_NOT_HALO_SENSOR(-55),
  PAIR_COMMAND_FAILED(-60),
  TIMEOUT_WHILE_PAIRING(-65),
  ERROR_WHILE_PAIRING(-70),
  WRITE_REQUEST_ERROR_ENABLE_NOTIFICATIONS(-75),
  TIMEOUT_ENABLE_NOTIFICATIONS(-80),
  GENERAL_ERROR_ENABLE_NOTIFICATIONS(-85),
  WRITE_REQUEST_ERROR_SENDING_DATA(-90),
  TIMEOUT_SENDING_DATA(-95),
  GENERAL_ERROR_SENDING_DATA(-100);

  companion object {
    /**
     * Matches exactly, so an unlisted code such as -2 or -15 returns null rather than the nearest
     * entry.
     */
    fun fromValue(value: Int): ConnectionErrorCode? {
      return ConnectionErrorCode.values().find { it.value == value }
    }
  }
}
