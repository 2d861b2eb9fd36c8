/*
 * OTA update commands in two formats, HMSEVENT strings and JSON cmd objects, with two lookups that
 * recognise replies in different ways.
 */
package com.pelrotix.WDAL.devices.haloVoice.command

import com.pelrotix.WDAL.devices.haloVoice.ota.HaloVoiceOtaProcess

enum class HaloVoiceOtaCommand(override val command: String) : HaloVoiceCommand {
    DO_OTA_UPDATE("HMSEVENT=EUPDATE_REQUEST_DO_UPDATE"),
    PERFORM_OTA_UPDATE("{ \"cmd\":\"PERFORM_OTA_UPDATE\" }"),
    CHECK_UPDATE_AVAILABLE("{ \"cmd\":\"CHECK_UPDATE_AVAILABLE\" }"),
    DO_OTA_INSTALL("HMSEVENT=EUPDATE_REQUEST_DO_INSTALL"),
    CHECK_OTA_STATUS("HMSEVENT=EUPDATE_REQUEST_STATUS");

    override val commandType: HaloVoiceCommandType = HaloVoiceCommandType.OTA

    companion object {
        fun isOtaCommand(raw: String): HaloVoiceOtaCommand? {
            // Any raw accepted by HaloVoiceOtaProcess.isOtaResult maps to DO_OTA_UPDATE.
            if (HaloVoiceOtaProcess.isOtaResult(raw)) return DO_OTA_UPDATE
            return null
        }

        fun isV2OtaCommand(raw: String): HaloVoiceOtaCommand? {
            for (value in values()) {
                // Searches raw for the constant's name, not its command string, case-sensitively;
                // a reply containing "CHECK_OTA_STATUS" gives CHECK_OTA_STATUS, and the first
                // match in declaration order wins.
                if (raw.contains(value.name, false)) return value
            }
            return null
        }
    }
}
