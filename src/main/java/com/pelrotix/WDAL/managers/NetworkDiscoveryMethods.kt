/*
 * Defines four named discovery method choices as enum constants.
 */
package com.pelrotix.WDAL.managers

enum class NetworkDiscoveryMethods {
    UseNSD,
    UseRxDNSSD,
    WFR,
    CONNECT
}
