/*
 * Carries a WFR task with the interface, SSID and BSSID it reports, each of the three strings
 * nullable.
 */
package com.pelrotix.WDAL.devices.wfr.response

import com.google.gson.annotations.SerializedName
import com.pelrotix.WDAL.devices.wfr.enums.WFRTask
import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

 /**
  * Gson fills wfrInterface from the JSON key interface.
  */
 data class WFRConnectedWifiResponse (
    val task: WFRTask,
    @SerializedName("interface")
    val wfrInterface: String?,
    val ssid: String?,
    val bssid: String?
) : Payload
