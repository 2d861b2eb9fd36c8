/*
 * Alexa device commands, each tied to the raw string exchanged with the device and typed ALEXA.
 */
package com.pelrotix.WDAL.devices.haloVoice.command

enum class HaloVoiceAlexaCommand(override val command: String) : HaloVoiceCommand {
    GET_SET_ALEXA_ENABLED("LR_ALEXA_ENABLED"),
    GET_AVS_CHALLENGE("AVS_CODE_CHALLENGE"),
    GET_AVS_RESULT("AVS_COMPLETE_AUTH");

    override val commandType: HaloVoiceCommandType = HaloVoiceCommandType.ALEXA

    companion object {
        /**
         * Exact, case-sensitive match against each command string; returns null when nothing
         * matches, so the caller can try other command families.
         */
        fun isAlexaCommand(raw: String): HaloVoiceAlexaCommand? {
            for (value in values()) {
                if (value.command == raw) return value
            }
            return null
        }
    }
}
