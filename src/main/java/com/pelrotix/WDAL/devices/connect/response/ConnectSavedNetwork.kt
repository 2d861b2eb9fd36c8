/*
 * Describes one stored wireless network, pairing ssid and key with encryption and auto-connect
 * enums, an ignore flag as text, and numeric quality and signal readings.
 */
package com.pelrotix.WDAL.devices.connect.response

import com.pelrotix.WDAL.devices.connect.enums.ConnectAutoConnectOption
import com.pelrotix.WDAL.devices.connect.enums.ConnectNetworkEncryptionType
import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

data class ConnectSavedNetwork(
    val ssid: String,
    val key: String,
    val encryption: ConnectNetworkEncryptionType,
    val autoconnect: ConnectAutoConnectOption,
    val ignore: String,
    val quality: Int,
    val signal: Int
) : Payload
