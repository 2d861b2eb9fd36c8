/*
 * Maps internet status strings "0" and "1" to Disconnected or Connected; fromRaw returns null for
 * other strings.
 */
package com.pelrotix.WDAL.devices.haloHub.enums

enum class InternetStatus(val raw:String) {
  Disconnected("0"),
  Connected("1");

  companion object {
    fun fromRaw(raw: String): InternetStatus? {
      return InternetStatus.values().find { it.raw == raw}
    }
  }
}
