package com.pelrotix.WDAL.devices.connect.enums

import com.google.gson.annotations.SerializedName
import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

enum class ConnectInternetSource : Payload {
	/**
	 * String representation of [WIFI].
	 */
	@SerializedName("wifi")
	WIFI,
	/**
	 * String representation of [FOUR_GENERATION].
	 */
	@SerializedName("4g")
	FOUR_GENERATION,
	/**
	 * String representation of [ETHERNET].
	 */
	@SerializedName("ethernet")
	ETHERNET,
	/**
	 * String representation of [NONE].
	 */
	@SerializedName("none")
	NONE
}
