/*
 * Stores encryption names in raw with spaces pre-encoded as %20; encoding again would turn each %
 * into %25.
 */
package com.pelrotix.WDAL.devices.wfr.enums

enum class WFRNetworkEncryptionTypes(val raw: String) {
    WPA3("WPA3"),
    WPA3_WPA2_AES("WPA3%20WPA2%20AES"),
    WPA2_SHA256("WPA2%20SHA256"),
    WPA2_AES_SHA256("WPA2%20AES%20SHA256"),
    WPA2_AES("WPA2%20AES"),
    WPA2_TKIP_AES("WPA2%20TKIP+AES"),
    WPA_TKIP("WPA%20TKIP"),
}
