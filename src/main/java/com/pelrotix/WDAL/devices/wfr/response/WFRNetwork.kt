/*
 * Describes one Wi-Fi network as a Payload, where only ssid is required.
 */
package com.pelrotix.WDAL.devices.wfr.response

import com.pelrotix.WDAL.devices.wfr.enums.WFRNetworkEncryptResponseTypes
import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

/**
 * encrypt and encypt are separate nullable fields, so a reader must check both; hidden and chan
 * stay raw strings.
 */
data class WFRNetwork (
        val disabled:Boolean?,
        val ssid:String,
        val encrypt: WFRNetworkEncryptResponseTypes?,
        val encypt: WFRNetworkEncryptResponseTypes?,
        val hidden:String?,
        val chan:String?,
        val signal:String?
) : Payload
