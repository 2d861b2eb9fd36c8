/*
 * Decodes an integer interface code into one of five constants, each of which decodes a second
 * integer into its own security-type enum, so callers resolve the interface first and then its
 * security code through that constant.
 */
package com.pelrotix.WDAL.devices.haloHub.enums

enum class ProvisioningInterface(val value: Int) : ProvisioningInterfaceHandler {
    BLE(0) {
        override fun getSecurityType(value: Int): ProvisioningSecurityType? =
            ProvisioningBleSecurityType.fromValue(value)
    },
    BT_CLASSIC(1) {
        override fun getSecurityType(value: Int): ProvisioningSecurityType? =
            ProvisioningBTClassicSecurityType.fromValue(value)
    },
    WIFI(2) {
        override fun getSecurityType(value: Int): ProvisioningSecurityType? =
            ProvisioningWifiSecurityType.fromValue(value)
    },
    ZIGBEE(3) {
        override fun getSecurityType(value: Int): ProvisioningSecurityType? =
            ProvisioningZigbeeSecurityType.fromValue(value)
    },
    THREAD(4) {
        override fun getSecurityType(value: Int): ProvisioningSecurityType? =
            ProvisioningThreadSecurityType.fromValue(value)
    };

    companion object {

        /**
         * Searches every constant for an exact match, so any code outside 0 to 4, such as 7,
         * returns null.
         */
        fun fromValue(value: Int): ProvisioningInterface? {
            return ProvisioningInterface.values().firstOrNull { it.value == value }
        }
    }
}
