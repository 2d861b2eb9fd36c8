/*
 * Holds a network state and SSID; both are required and mutable.
 */
package com.pelrotix.WDAL.devices.fensario.types

import com.pelrotix.WDAL.devices.fensario.types.enums.FensarioNetworkState

data class FensarioNetworkStatus(
    var state: FensarioNetworkState,
    var ssid: String
)
