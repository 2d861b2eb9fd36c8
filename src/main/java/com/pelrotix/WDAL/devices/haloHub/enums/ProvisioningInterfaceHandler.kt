/*
 * Contract that each interface constant implements to decode its security code, giving null when
 * the code is unknown.
 */
package com.pelrotix.WDAL.devices.haloHub.enums

interface ProvisioningInterfaceHandler {
    fun getSecurityType(value: Int): ProvisioningSecurityType?
}
