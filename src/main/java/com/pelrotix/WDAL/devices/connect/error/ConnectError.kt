package com.pelrotix.WDAL.devices.connect.error

import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError

enum class ConnectError (override val message: String, val statusCode: Int?) : PelrotixError {
	/**
	 * Occurs when a request fails to connect to the ConnecT resource.
	 */
	FAILED_TO_CONNECT("ConnecT is no longer found on the network.", -1),
	/**
	 * Occurs when a 404 error is received from a Direct request.
	 */
	UNKNOWN_REQUEST("Unknown 404 error. Make sure the device is connected to the internet.", 404),
	/**
	 * Occurs when the ConnecT does not accept a command request.
	 */
	COMMAND_FAILED("Command was not accepted by the ConnecT device.", null),
	/**
	 * Occurs when the Direct request failed to login using the ConnecT credentials provided.
	 */
	UNAUTHORIZED_REQUEST("Request was not authorized. Check the username and/or password of the ConnecT.", 401),
	/**
	 * Occurs when the response JSON cannot be decoded.
	 */
	DECODING_FAILURE("Unable to decode response JSON", null),
	/**
	 * Occurs when a command is sent to the ConnecT but a direct connection is not supported.
	 */
	CONNECT_NOT_SUPPORTED("Direct connection is not supported for this device.", null),
	/**
	 * Occurs when the resource ID of a response does not match the one of the request.
	 */
	INVALID_RESOURCE_ID("Invalid response. Resource IDs do not match.", null),
	/**
	 * An error has occurred but the error is not defined.
	 */
	UNKNOWN_ERROR("An unknown error occurred.", null);

	companion object {
		fun fromStatusCode (statusCode: Int) : ConnectError {
			return values().find { it.statusCode == statusCode } ?: UNKNOWN_ERROR
		}
	}
}
