/*
 * Wraps raw device text with the command it belongs to, always keeping the full text as the
 * message. JSON text is classified whole, while key=value text is classified by its key. Text that
 * matches no command type yields null.
 */
package com.pelrotix.WDAL.devices.haloVoice.response

import com.pelrotix.WDAL.devices.haloVoice.command.HaloVoiceCommand
import com.pelrotix.WDAL.devices.haloVoice.command.getHaloVoiceCommandType

data class HaloVoiceIncomingMessage(
    val type: HaloVoiceCommand,
    val message: String
) {
    companion object {
        fun initFromRawPayload(rawPayload: String): HaloVoiceIncomingMessage? =
            if (rawPayload.startsWith("{")) {
                rawPayload.getHaloVoiceCommandType()?.let{
                    HaloVoiceIncomingMessage(it, rawPayload)
                }
            } else {
                // For "avs result=SUCCESS" the key "avsresult" is looked up, spaces removed; text
                // without '=' returns null.
                rawPayload.split("=").takeIf { it.size > 1 }?.let {
                    it[0].replace(" ", "")
                        .getHaloVoiceCommandType()?.let { command ->
                            HaloVoiceIncomingMessage(type= command, message = rawPayload)
                        }
                }
            }
    }
}
