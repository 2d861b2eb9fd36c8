/*
 * Holds a mutable SSID, password and APSecurityType setting as one value.
 */
package com.pelrotix.WDAL.devices.fensario.types

import com.pelrotix.WDAL.devices.fensario.types.enums.APSecurityType

data class APConfiguration(var ssid: String, var password: String, var security: APSecurityType)
