/*
 * Describes one device; mac reads key 005202, like BluetoothData's sensorDeviceID.
 */
package com.pelrotix.WDAL.devices.connect.response

import com.google.gson.annotations.SerializedName

data class BluetoothResult(
    @SerializedName("005202")
    val mac: String,
    val name: String,
    val rssi: String,
    val paired: String,
)
