package com.pelrotix.WDAL.devices.connect.enums

import com.google.gson.annotations.SerializedName
import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

enum class ConnectTask : Payload {
	/**
	 * String representation of [SUCCESS].
	 */
	@SerializedName("success")
	SUCCESS,
	/**
	 * String representation of [FAIL].
	 */
	@SerializedName("failed")
	FAIL,
	/**
	 * String representation of [NONE].
	 */
	@SerializedName("none")
	NONE,
	/**
	 * String representation of [NO_INTERNET].
	 */
	@SerializedName("update server failed")
	NO_INTERNET,
	/**
	 * String representation of [UNKNOWN_REQUEST].
	 */
	@SerializedName("unknown request")
	UNKNOWN_REQUEST,

	/**
	 * String representation of [SET_SIM_SUCCESS].
	 */
	@SerializedName("Success - Please wait 2 minutes for modem configuration to complete")
	SET_SIM_SUCCESS,
	/**
	 * String representation of [INVALID_SIM].
	 */
	@SerializedName("Invalid Sim Selection")
	INVALID_SIM,
	/**
	 * String representation of [CELLULAR_ACTIVE_ERROR].
	 */
	@SerializedName("Cannot change SIM slot while Cellular is the internet source")
	CELLULAR_ACTIVE_ERROR,
	/**
	 * String representation of [MULTIWAN_ACTIVE_ERROR].
	 */
	@SerializedName("Cannot change SIM slot while in multiwan mode")
	MULTIWAN_ACTIVE_ERROR,
	/**
	 * String representation of [MISSING_SIM_SLOT_ERROR].
	 */
	@SerializedName("Missing Sim Slot number")
	MISSING_SIM_SLOT_ERROR
}
