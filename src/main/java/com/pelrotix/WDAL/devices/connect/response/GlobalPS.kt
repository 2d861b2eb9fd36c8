/*
 * Groups position and fix readings as a Payload; every field is a nullable string, so numeric
 * values stay as unparsed text.
 */
package com.pelrotix.WDAL.devices.connect.response

import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

data class GlobalPS(
    val heading:String?,
    val date:String?,
    val altitude:String?,
    val hdop:String?,
    val time:String?,
    val fix:String?,
    val speed:String?,
    val latitude:String?,
    val satellites:String?,
    val longitude:String?,
    val gpsrate:String?,
    val tracking:String?,
    val wifi_only:String?
):Payload
