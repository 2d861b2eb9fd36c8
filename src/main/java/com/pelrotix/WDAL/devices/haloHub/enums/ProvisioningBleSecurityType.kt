/*
 * BLE provisioning security types, keyed by numeric code. Only code 0 exists, so fromValue returns
 * null for any other code.
 */
package com.pelrotix.WDAL.devices.haloHub.enums

enum class ProvisioningBleSecurityType(
  override val value: Int,
  override val description: String
) : ProvisioningSecurityType {
  NOT_AVAILABLE(0, "N/A");

  companion object {
    fun fromValue(value: Int): ProvisioningBleSecurityType? {
      return ProvisioningBleSecurityType.values().find { it.value == value }
    }
  }
}
