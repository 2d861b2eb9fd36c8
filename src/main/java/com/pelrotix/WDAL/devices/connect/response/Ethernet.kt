/*
 * Carries one nullable IP address string as a Payload value.
 */
package com.pelrotix.WDAL.devices.connect.response

import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

data class Ethernet(val ipaddr:String?):Payload
