/*
 * Maps hardware target numbers 0 and 1 to enum values; fromValue returns null for any other
 * number.
 */
package com.pelrotix.WDAL.devices.haloHub.enums

enum class IOTTargetHardware(val value: Int) {
  QN4020(0),
  BG95(1);

  companion object {
    fun fromValue(value: Int): IOTTargetHardware? {
      return IOTTargetHardware.values().find { it.value == value }
    }
  }
}
