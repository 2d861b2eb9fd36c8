/*
 * Wi-Fi security codes 0 to 5, each with a display label, decoded when ProvisioningInterface.WIFI
 * resolves a security value.
 */
package com.pelrotix.WDAL.devices.haloHub.enums

enum class ProvisioningWifiSecurityType(override val value: Int, override val description: String) : ProvisioningSecurityType {
    WIFI_OPEN_SECURITY(0, "Open Security"),
    WEP_PSK(1, "WEP PSK"),
    WPA_TKIP_PSK(2, "WPA TKIP PSK"),
    WPA2_AES_PSK(3, "WP2 AES PSK"),
    WPA2_MIXED_PSK(4, "WPA2 MIXED PSK"),
    UNDEFINED(5, "UNDEFINED");

    companion object {

        /**
         * Codes outside 0 to 5 give null rather than UNDEFINED, because UNDEFINED matches only the
         * code 5.
         */
        fun fromValue(value: Int): ProvisioningWifiSecurityType? {
            return ProvisioningWifiSecurityType.values().firstOrNull { it.value == value }
        }
    }
}
