/*
 * Three reboot phases, in the same order as the three onReboot hooks of OTACompatible.
 */
package com.pelrotix.WDAL.ota

enum class OTARebootState {
    REBOOTING,
    REBOOT_FAILED,
    REBOOT_SUCCESSFUL
}
