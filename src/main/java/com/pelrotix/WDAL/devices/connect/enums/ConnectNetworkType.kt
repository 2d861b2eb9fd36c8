package com.pelrotix.WDAL.devices.connect.enums

import com.google.gson.annotations.SerializedName
import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

enum class ConnectNetworkType : Payload {
	/**
	 * String representation of [WIFI_2GHZ].
	 */
	@SerializedName("wifi2ghz")
	WIFI_2GHZ,
	/**
	 * String representation of [WIFI_GUEST_2GHZ].
	 */
	@SerializedName("guest2ghz")
	WIFI_GUEST_2GHZ;
}
