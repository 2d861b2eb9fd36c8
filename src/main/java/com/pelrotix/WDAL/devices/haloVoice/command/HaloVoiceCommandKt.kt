/*
 * Resolves a raw device string to a command by asking each family's lookup in a fixed order and
 * returning the first hit.
 */
@file:JvmName("HaloVoiceCommandKt")

package com.pelrotix.WDAL.devices.haloVoice.command

/**
 * Order matters: both OTA checks run before the Alexa, Bluetooth and reboot lookups, so a string
 * they accept wins; null when no family matches.
 */
fun String.getHaloVoiceCommandType(): HaloVoiceCommand? {
    HaloVoiceInformationCommand.isInformationCommand(this)?.let {
        return it
    }
    HaloVoiceOtaCommand.isOtaCommand(this)?.let {
        return it
    }
    HaloVoiceOtaCommand.isV2OtaCommand(this)?.let {
        return it
    }
    HaloVoiceAlexaCommand.isAlexaCommand(this)?.let {
        return it
    }
    HaloVoiceBluetoothCommand.isBluetoothCommand(this)?.let {
        return it
    }
    HaloVoiceRebootCommand.isRebootCommand(this)?.let {
        return it
    }
    return null
}
