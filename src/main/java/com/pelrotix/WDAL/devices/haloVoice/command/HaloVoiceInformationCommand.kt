/*
 * Firmware version queries, each string naming a component and a field (rev, fork or variant) in
 * FVER[component][field] form; all are typed DEVICE_INFORMATION.
 */
package com.pelrotix.WDAL.devices.haloVoice.command

enum class HaloVoiceInformationCommand(override val command: String) : HaloVoiceCommand {
    ALEXA_REVISION("FVER[alexa][rev]"),
    CURRENT_OS_VERSION("FVER[osbase][rev]"),
    GLOBAL_VARIANT("FVER[global][variant]"),
    MASTER_VERSION("FVER[lrmaster][rev]"),
    MEDIA_PLAYER_VERSION("FVER[mediaplayer][rev]"),
    MQTT_CLIENT_VERSION("FVER[mqttclient][rev]"),
    SUPERVISOR_VERSION("FVER[lrsupervisor][rev]"),
    TEXT_TO_SPEECH_FORK("FVER[texttospeech][fork]"),
    TEXT_TO_SPEECH_VERSION("FVER[texttospeech][rev]"),
    INTENT_HANDLER_FORK("FVER[voxhandler][fork]"),
    INTENT_HANDLER_REVISION("FVER[voxhandler][rev]"),
    WAKE_WORD_FORK("FVER[voxrec][fork]"),
    WAKE_WORD_REVISION("FVER[voxrec][rev]"),
    WEB_VERSION("FVER[webpackage][rev]");

    override val commandType: HaloVoiceCommandType = HaloVoiceCommandType.DEVICE_INFORMATION

    companion object {
        /**
         * Exact, case-sensitive comparison with each constant's string in declaration order;
         * "FVER[alexa][rev]" yields ALEXA_REVISION, while "fver[alexa][rev]" yields null.
         */
        fun isInformationCommand(raw: String): HaloVoiceInformationCommand? {
            for (value in values()) {
                if (value.command == raw) return value
            }
            return null
        }
    }
}
