/*
 * Holds modem identity and plan strings as a Payload; only signal is nullable.
 */
package com.pelrotix.WDAL.devices.wfr.response

import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

data class WFRModem(
    val imei:String,
    val iccid:String,
    val carrier:String,
    val apn:String,
    val plan:String,
    val signal:String?
) : Payload
