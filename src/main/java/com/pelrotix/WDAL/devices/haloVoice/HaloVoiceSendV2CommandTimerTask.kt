/*
 * Reports a send timeout: when the timer fires, it marks the shared completion flag, then gives
 * the caller a null response and a sending error.
 */
package com.pelrotix.WDAL.devices.haloVoice

import com.pelrotix.WDAL.devices.haloVoice.error.HaloVoiceError
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import java.util.TimerTask
import kotlin.jvm.internal.Ref

internal class HaloVoiceSendV2CommandTimerTask(
    private val didComplete: Ref.BooleanRef,
    private val onCompletion: (String?, PelrotixError?) -> Unit
) : TimerTask() {
    override fun run() {
        didComplete.element = true
        onCompletion.invoke(null, HaloVoiceError.ERROR_SENDING_MESSAGE)
    }
}
