/*
 * Holds one network entry with its encryption type, SSID, channel, frequency as text, quality
 * percent and signal; as a Payload, it can encode itself to JSON with Gson.
 */
package com.pelrotix.WDAL.devices.wfr.response

import com.pelrotix.WDAL.devices.wfr.enums.WFRNetworkEncryptResponseTypes
import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

data class WFRScanResponse(val encrypt: WFRNetworkEncryptResponseTypes,
                           val ssid:String,
                           val channel:Int,
                           val freq: String,
                           val quality_percent: Int,
                           val signal: Int) : Payload
