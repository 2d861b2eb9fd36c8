/*
 * Carries one Bluetooth scan hit's address, name and signal strength.
 */
package com.pelrotix.WDAL.devices.haloVoice.response

import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

data class BTScan(
    val Address: String,
    val Name: String,
    val RSSI: String
): Payload
