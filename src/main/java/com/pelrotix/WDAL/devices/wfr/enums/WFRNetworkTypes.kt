/*
 * Twelve lowercase network names; the last six repeat the first six with a wfrc prefix.
 */
package com.pelrotix.WDAL.devices.wfr.enums

enum class WFRNetworkTypes {
    private2ghz,
    guest2ghz,
    oem2ghz,
    private5ghz,
    guest5ghz,
    oem5ghz,

    wfrcprivate2ghz,
    wfrcguest2ghz,
    wfrcoem2ghz,
    wfrcprivate5ghz,
    wfrcguest5ghz,
    wfrcoem5ghz,
}
