/*
 * Common shape of every per-interface security enum: a numeric code plus a readable label.
 */
package com.pelrotix.WDAL.devices.haloHub.enums

interface ProvisioningSecurityType {
    val value: Int
    val description: String
}
