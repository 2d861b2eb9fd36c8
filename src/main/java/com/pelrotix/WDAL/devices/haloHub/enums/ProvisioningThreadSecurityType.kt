/*
 * Security codes for the THREAD interface, reached through ProvisioningInterface.THREAD when it
 * decodes a security value.
 */
package com.pelrotix.WDAL.devices.haloHub.enums

enum class ProvisioningThreadSecurityType(override val value: Int, override val description: String) : ProvisioningSecurityType {
    PLACEHOLDER(0, "Placeholder");

    companion object {

        /**
         * Only 0 matches, so any other code yields null.
         */
        fun fromValue(value: Int): ProvisioningThreadSecurityType? {
            return ProvisioningThreadSecurityType.values().firstOrNull { it.value == value }
        }
    }
}
