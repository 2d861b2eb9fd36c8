/*
 * Decodes a reporting connection flag: 0 means not connected, 1 means connected, and any other
 * value yields null.
 */
package com.pelrotix.WDAL.devices.haloHub.enums

enum class ReportingConnectionStatus(val value: Int) {
    NOT_CONNECTED(0),
    CONNECTED(1);

    companion object {
        fun fromValue(value: Int): ReportingConnectionStatus? {
            return ReportingConnectionStatus.values().firstOrNull { it.value == value }
        }
    }
}
