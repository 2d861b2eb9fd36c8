/*
 * Maps configuration-response error codes 0 through 8 to named errors; fromValue scans all entries
 * and returns null for any other number, such as 9.
 */
package com.pelrotix.WDAL.devices.haloHub.enums

enum class ConfigResponseError(val value: Int) {
  NO_ERROR(0),
  UNSUPPORTED(1),
  INVALID_PARAMETER_LENGTH(2),
  INVALID_PARAMETER(3),
  VOLATILE_UPDATE_NOT_PERMITTED(4),
  NON_VOLATILE_UPDATE_NOT_PERMITTED(5),
  QUERY_NOT_PERMITTED(6),
  NVS_ERROR(7),
  UNDEFINED_ERROR(8);

  companion object {
    fun fromValue(value: Int): ConfigResponseError? {
      return ConfigResponseError.values().find { it.value == value }
    }
  }
}
