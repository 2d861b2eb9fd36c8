/*
 * Acts as a timeout task: it marks the shared flag as done and reports ERROR_SENDING_MESSAGE with
 * no message. A SendCommandCollector holding the same flag then stops at its next message.
 */
package com.pelrotix.WDAL.devices.haloVoice

import com.pelrotix.WDAL.devices.haloVoice.error.HaloVoiceError
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import java.util.TimerTask
import kotlin.jvm.internal.Ref

class SendCommandTimerTask(
    private val didComplete: Ref.BooleanRef,
    private val onCompletion: (message: String?, error: PelrotixError?) -> Unit
) : TimerTask() {

    // Fires when no response arrived in time
    override fun run() {
        didComplete.element = true
        onCompletion(null, HaloVoiceError.ERROR_SENDING_MESSAGE)
    }
}
