/*
 * Maps configuration response type numbers to enum values; codes run 0 to 7 plus 255 for
 * QUERY_ALL, and fromValue returns null for anything else, such as 8.
 */
package com.pelrotix.WDAL.devices.haloHub.enums

enum class ConfigResponseType(val value: Int) {
  QUERY_RESULT(0),
  QUERY_FAILED(1),
  UPDATE_NON_VOLATILE_SUCCESS(2),
  UPDATE_NON_VOLATILE_FAILED(3),
  QUERY_ALL_COMPLETED(4),
  RFU(5),
  RESET_FACTORY_SUCCESS(6),
  RESET_FACTORY_FAILED(7),
  QUERY_ALL(255);

  companion object {
    fun fromValue(value: Int): ConfigResponseType? {
      return ConfigResponseType.values().find { it.value == value }
    }
  }
}
