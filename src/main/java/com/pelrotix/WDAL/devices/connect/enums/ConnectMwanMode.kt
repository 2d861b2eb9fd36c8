package com.pelrotix.WDAL.devices.connect.enums

import com.google.gson.annotations.SerializedName
import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

enum class ConnectMwanMode : Payload {
	/**
	 * String representation of [SINGLE].
	 */
	@SerializedName("single")
	SINGLE,
	/**
	 * String representation of [FAILOVER].
	 */
	@SerializedName("failover")
	FAILOVER,
	/**
	 * String representation of [BALANCE].
	 */
	@SerializedName("balance")
	BALANCE;
}
