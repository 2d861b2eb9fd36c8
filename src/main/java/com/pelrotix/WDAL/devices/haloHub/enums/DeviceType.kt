/*
 * Maps device type numbers 14 to 17 to sensor kinds; the declaration order does not follow numeric
 * order.
 */
package com.pelrotix.WDAL.devices.haloHub.enums

enum class DeviceType(val value: Int) {
  TEMP(14),
  CONTACT(16),
  MOTION(15),
  LEAK(17);

  companion object {
    fun fromValue(value: Int): DeviceType? {
      return DeviceType.values().find { it.value == value }
    }
  }
}
