/*
 * Gathers the fields a WFR reply may carry for its task into one Payload.
 */
package com.pelrotix.WDAL.devices.wfr.response

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.annotations.SerializedName
import com.pelrotix.WDAL.devices.wfr.enums.WFRTask
import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

/**
 * data keeps task-specific JSON unparsed, defaulting to JsonNull; SavedNetworks, capitalised,
 * doubles as its JSON key.
 */
data class WFRResponseObject (
    val task: WFRTask,
    val scan: List<WFRScanResponse> = emptyList(),
    val SavedNetworks: List<WFRSavedNetwork> = emptyList(),
    val error: String? = null,
    val apn: String? = null,
    @SerializedName("interface") val wfrInterface: String? = null,
    val ssid: String? = null,
    val bssid: String? = null,
    val data: JsonElement = JsonNull.INSTANCE
) : Payload
