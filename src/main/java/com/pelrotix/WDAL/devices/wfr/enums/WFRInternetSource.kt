/*
 * Declares four internet source values as bare constants without properties.
 */
package com.pelrotix.WDAL.devices.wfr.enums

enum class WFRInternetSource {
    RAD,
    ETH,
    MOD,
    FUS
}
