/*
 * Maps internet source strings "0" and "1" to WiFi or Cellular; fromRaw returns null for other
 * strings.
 */
package com.pelrotix.WDAL.devices.haloHub.enums

enum class InternetSource(val raw:String) {
  WiFi("0"),
  Cellular("1");

  companion object {
    fun fromRaw(raw: String): InternetSource? {
      return InternetSource.values().find { it.raw == raw }
    }
  }
}
