/*
 * Holds one Bluetooth configuration reply; all fields default to null, so a reply may carry only
 * some of them, such as just an error.
 */
package com.pelrotix.WDAL.devices.connect.response

import com.pelrotix.WDAL.devices.haloHub.enums.ConfigResponseError
import com.pelrotix.WDAL.devices.haloHub.enums.ConfigResponseType

data class BluetoothConfig(
    val value: Int? = null,
    val mode: Int? = null,
    val id: String? = null,
    val macAddress: String? = null,
    val responseType: ConfigResponseType? = null,
    val error: ConfigResponseError? = null,
)
