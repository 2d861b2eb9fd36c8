/*
 * Command type for camera commands, kept apart from HaloVoiceCommandType's families.
 */
package com.pelrotix.WDAL.devices.haloVoice.command

enum class HaloVoiceCameraCommandType {
    CAMERA
}
