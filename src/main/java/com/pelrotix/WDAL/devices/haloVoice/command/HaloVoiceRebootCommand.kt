/*
 * Single reboot command typed REBOOT, sent as an app-initiated restart string.
 */
package com.pelrotix.WDAL.devices.haloVoice.command

enum class HaloVoiceRebootCommand(override val command: String) : HaloVoiceCommand {
    REBOOT("LR_RESTART=app_initiated");

    override val commandType: HaloVoiceCommandType = HaloVoiceCommandType.REBOOT

    companion object {
        /**
         * Only the exact string "LR_RESTART=app_initiated" matches; anything else returns null.
         */
        fun isRebootCommand(raw: String): HaloVoiceRebootCommand? {
            for (value in values()) {
                if (value.command == raw) return value
            }
            return null
        }
    }
}
