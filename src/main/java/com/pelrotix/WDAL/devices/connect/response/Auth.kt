/*
 * Groups nullable network-interface sections into one response that can be used wherever a Payload
 * is expected.
 */
package com.pelrotix.WDAL.devices.connect.response

import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

data class Auth(
    val modem: Modem?,
    val sta2ghz: Sta2ghz?,
    val wifi2ghz: Sta2ghz?,
    val wifi5ghz: Sta2ghz?,
    val guest2ghz: Sta2ghz?,
    val ether: Ethernet?,
) : Payload
