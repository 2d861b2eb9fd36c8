/*
 * Maps carrier-priority codes, held as strings, to enum values; fromRaw returns null for any code
 * it does not list.
 */
package com.pelrotix.WDAL.devices.haloHub.enums

enum class CellularCarrierPriority(val raw:String) {
  Auto("0"),
  ATT("1"),
  VERIZON("2"),
  TMOBILE("3");

  companion object {
    fun fromRaw(raw: String): CellularCarrierPriority? {
      return CellularCarrierPriority.values().find { it.raw == raw}
    }
  }
}
