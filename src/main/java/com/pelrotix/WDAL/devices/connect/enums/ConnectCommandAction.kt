package com.pelrotix.WDAL.devices.connect.enums

import com.google.gson.annotations.SerializedName
import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

enum class ConnectCommandAction : Payload {
	/**
	 * String representation of [ENABLE].
	 */
	@SerializedName("yes")
	ENABLE,

	/**
	 * String representation of [REFRESH].
	 */
	@SerializedName("refresh")
	REFRESH,

	/**
	 * String representation of [DISABLE].
	 */
	@SerializedName("no")
	DISABLE
}
