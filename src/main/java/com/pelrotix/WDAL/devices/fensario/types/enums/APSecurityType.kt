/*
 * Lists the security types an access point can report, including Unknown.
 */
package com.pelrotix.WDAL.devices.fensario.types.enums

enum class APSecurityType {
    Open, WEP, WPA, WPA2, WPA2AES, WPA2Mixed, Unknown
}
