/*
 * Families a HaloVoiceCommand can belong to, one per command enum here.
 */
package com.pelrotix.WDAL.devices.haloVoice.command

enum class HaloVoiceCommandType {
    DEVICE_INFORMATION,
    OTA,
    ALEXA,
    BLUETOOTH,
    REBOOT
}
