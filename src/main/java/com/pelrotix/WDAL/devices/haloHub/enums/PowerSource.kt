/*
 * Maps power source strings "0" to "2" to battery, USB or external voltage; fromRaw returns null
 * for other strings.
 */
package com.pelrotix.WDAL.devices.haloHub.enums

enum class PowerSource(val raw:String) {
  InternalBattery("0"),
  ExternalUSB("1"),
  ExternalVoltage("2");

  companion object {
    fun fromRaw(raw: String): PowerSource? {
      return PowerSource.values().find { it.raw == raw }
    }
  }
}
