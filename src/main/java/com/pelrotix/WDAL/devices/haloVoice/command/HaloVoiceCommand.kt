/*
 * Contract shared by the command enums: the raw device string and its family type.
 */
package com.pelrotix.WDAL.devices.haloVoice.command

interface HaloVoiceCommand {
    val command: String
    val commandType: HaloVoiceCommandType
}
