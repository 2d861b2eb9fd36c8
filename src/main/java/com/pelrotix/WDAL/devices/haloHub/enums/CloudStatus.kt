/*
 * Maps cloud-connection status strings to enum values; fromRaw needs an exact match and otherwise
 * returns null.
 */
package com.pelrotix.WDAL.devices.haloHub.enums

enum class CloudStatus(val raw:String) {
  NoCloudConnection("0"),
  ConnectedToAWS("1");

  companion object {
    fun fromRaw(raw: String): CloudStatus? {
      return CloudStatus.values().find { it.raw == raw }
    }
  }
}
