/*
 * Security codes for the ZIGBEE interface, reached through ProvisioningInterface.ZIGBEE when it
 * decodes a security value.
 */
package com.pelrotix.WDAL.devices.haloHub.enums

enum class ProvisioningZigbeeSecurityType(override val value: Int, override val description: String) : ProvisioningSecurityType {
    PLACEHOLDER(0, "Placeholder");

    companion object {

        /**
         * Only 0 matches, so any other code yields null.
         */
        fun fromValue(value: Int): ProvisioningZigbeeSecurityType? {
            return ProvisioningZigbeeSecurityType.values().firstOrNull { it.value == value }
        }
    }
}
