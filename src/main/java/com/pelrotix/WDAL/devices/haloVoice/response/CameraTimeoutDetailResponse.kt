/*
 * Holds a camera identifier and its timeout limit, mapped from JSON keys "camera" and
 * "timeout-limit".
 */
package com.pelrotix.WDAL.devices.haloVoice.response

import com.google.gson.annotations.SerializedName
import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

data class CameraTimeoutDetailResponse(
    @SerializedName("camera")
    val camera: String,
    @SerializedName("timeout-limit")
    val timeoutLimit: Int
): Payload
