/*
 * Carries nullable ssid, encrypt and disabled strings, and can be passed wherever a Payload is
 * expected.
 */
package com.pelrotix.WDAL.devices.connect.response

import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

data class Sta2ghz(
   val ssid: String?,
   val encrypt: String?,
   val disabled: String?,
) : Payload
