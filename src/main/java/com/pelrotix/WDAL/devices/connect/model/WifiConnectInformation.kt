package com.pelrotix.WDAL.devices.connect.model

import com.pelrotix.WDAL.devices.connect.enums.ConnectNetworkEncryptionType
import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

/**
 * This class represents the data needed to connect to a WiFi network configured for the ConnecT.
 */
data class WifiConnectInformation(
	/**
	 * The connection SSID for the network.
	 */
	val SSID: String,
	/**
	 * The type of encryption needed for connection.
	 */
	val Encrypt: ConnectNetworkEncryptionType,
	/**
	 * The key or password for the connection.
	 */
	val Key: String
) : Payload
