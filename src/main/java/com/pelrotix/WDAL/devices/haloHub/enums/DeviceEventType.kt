/*
 * Maps event category numbers 0 to 2 to enum values; fromValue returns null for any other number.
 */
package com.pelrotix.WDAL.devices.haloHub.enums

enum class DeviceEventType(val value: Int) {
  SENSOR_DATA(0),
  SENSOR_CONFIG_INFO(1),
  TASK_STATUS_UPDATE(2);

  companion object {
    fun fromValue(value: Int): DeviceEventType? {
      return DeviceEventType.values().find { it.value == value }
    }
  }
}
