/*
 * Maps GPS lock strings to states, where "0" means locked and "1" no lock; anything else gives
 * null.
 */
package com.pelrotix.WDAL.devices.haloHub.enums

enum class GPSLockState(val raw:String) {
  GPSLocked("0"),
  NoLock("1");

  companion object {
    fun fromRaw(raw: String): GPSLockState? {
      return GPSLockState.values().find { it.raw == raw }
    }
  }
}
