/*
 * Holds a camera identifier and success flag, read by Gson from the JSON keys "camera" and
 * "success".
 */
package com.pelrotix.WDAL.devices.haloVoice.response

import com.google.gson.annotations.SerializedName
import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

data class CameraDetailResponse(
    @SerializedName("camera")
    val camera: String,
    @SerializedName("success")
    val success: Boolean
): Payload
