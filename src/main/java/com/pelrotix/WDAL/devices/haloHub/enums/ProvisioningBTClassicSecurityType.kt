/*
 * Supplies the ProvisioningSecurityType value and description for Bluetooth Classic; its only
 * entry, NOT_AVAILABLE, has value 0, so fromValue returns null for every other number.
 */
package com.pelrotix.WDAL.devices.haloHub.enums

enum class ProvisioningBTClassicSecurityType(
  override val value: Int,
  override val description: String
) : ProvisioningSecurityType {
  NOT_AVAILABLE(0, "N/A");

  companion object {
    fun fromValue(value: Int): ProvisioningBTClassicSecurityType? {
      return ProvisioningBTClassicSecurityType.values().find { it.value == value }
    }
  }
}
