/*
 * Holds one saved network's SSID, encryption type and key as a Payload.
 */
package com.pelrotix.WDAL.devices.wfr.response

import com.google.gson.annotations.SerializedName
import com.pelrotix.WDAL.devices.wfr.enums.WFRNetworkEncryptResponseTypes
import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

/**
 * Gson fills encryption from the JSON key named key type, which contains a space.
 */
data class WFRSavedNetwork (
        val ssid:String,
        @SerializedName("key type") val encryption: WFRNetworkEncryptResponseTypes,
        val key:String
) : Payload
