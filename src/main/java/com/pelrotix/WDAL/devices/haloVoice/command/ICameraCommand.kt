/*
 * Contract for camera commands: raw string plus the camera command type.
 */
package com.pelrotix.WDAL.devices.haloVoice.command

interface ICameraCommand {
    val command: String
    val commandType: HaloVoiceCameraCommandType
}
