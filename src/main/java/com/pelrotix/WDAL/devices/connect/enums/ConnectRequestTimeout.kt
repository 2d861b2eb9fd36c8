package com.pelrotix.WDAL.devices.connect.enums

enum class ConnectRequestTimeout (val raw: Int) {
	/**
	 * Timeout in milliseconds for most direct ConnecT requests (35 seconds).
	 */
	DEFAULT     (35_000),
	/**
	 * Timeout in milliseconds for configuration requests (90 seconds).
	 */
	CONFIG      (90_000),
	/**
	 * Timeout in milliseconds for requests that download a file from the ConnecT (121 seconds).
	 */
	@Suppress("unused")
	DOWNLOAD    (121_000),
}
