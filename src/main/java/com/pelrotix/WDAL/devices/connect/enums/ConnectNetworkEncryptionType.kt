package com.pelrotix.WDAL.devices.connect.enums

import com.google.gson.annotations.SerializedName
import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

/**
 * A list of all encryption types for WiFi networks supported by the ConnecT.
 */
enum class ConnectNetworkEncryptionType : Payload {
	/**
	 * String representation of [OPEN].
	 */
	@SerializedName("OPEN")     OPEN,
	/**
	 * String representation of [WPA].
	 */
	@SerializedName("WPA")      WPA,
	/**
	 * String representation of [WPA2].
	 */
	@SerializedName("WPA2")     WPA2,
	/**
	 * String representation of [WPA_WPA2].
	 */
	@SerializedName("WPA/WPA2") WPA_WPA2;
}
