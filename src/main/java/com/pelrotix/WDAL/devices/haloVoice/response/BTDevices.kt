/*
 * Carries one Bluetooth device's address, battery, connection state, name, signal strength and
 * sensor data as a Payload.
 */
package com.pelrotix.WDAL.devices.haloVoice.response

import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

data class BTDevices(
    val Address: String,
    val Battery: String,
    val Connected: Boolean,
    val Name: String,
    val RSSI: String,
    val Sensors: SensorsObject
): Payload
