/*
 * Maps power mode strings "0" and "1" to Normal or PowerSave; fromRaw returns null for anything
 * else.
 */
package com.pelrotix.WDAL.devices.haloHub.enums

enum class PowerMode(val raw:String) {
  Normal("0"),
  PowerSave("1");

  companion object {
    fun fromRaw(raw: String): PowerMode? {
      return PowerMode.values().find { it.raw == raw }
    }
  }
}
