/*
 * Maps device reporting action codes 0 to 5 to query and removal outcomes; fromValue returns null
 * outside that range.
 */
package com.pelrotix.WDAL.devices.haloHub.enums

enum class DeviceReportingAction(val value: Int) {
  QUERY_ACCEPTED(0),
  QUERY_REFUSED(1),
  QUERY_RESULT(2),
  QUERY_COMPLETE(3),
  DEVICE_REMOVED(4),
  FAILED_TO_REMOVE_DEVICE(5);

  companion object {
    fun fromValue(value: Int): DeviceReportingAction? {
      return DeviceReportingAction.values().find { it.value == value }
    }
  }
}
