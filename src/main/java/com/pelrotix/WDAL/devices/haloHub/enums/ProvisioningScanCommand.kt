/*
 * Commands that start or stop a scan, sent as the integer codes 1 and 0.
 */
package com.pelrotix.WDAL.devices.haloHub.enums

enum class ProvisioningScanCommand(val value: Int) {
    STOP(0),
    START(1)
}
