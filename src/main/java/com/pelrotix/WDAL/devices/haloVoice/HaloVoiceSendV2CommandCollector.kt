package com.pelrotix.WDAL.devices.haloVoice

import com.pelrotix.WDAL.devices.haloVoice.response.HaloVoiceIncomingMessage
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import java.util.TimerTask
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

internal class HaloVoiceSendV2CommandCollector<T>(
    private val didComplete: Ref.BooleanRef,
    private val scope: CoroutineScope,
    private val commandHeader: String,
    private val responsesReceived: Ref.IntRef,
    private val onCompletion: (String, PelrotixError?) -> Unit,
    private val timer: TimerTask,
    private val expectedResponses: Int
) : FlowCollector<HaloVoiceIncomingMessage> {
    /**
     * Reports every message that starts with commandHeader, and stops once expectedResponses have
     * arrived.
     */
    override suspend fun emit(message: HaloVoiceIncomingMessage) {
        // After the timeout has fired, any further message only stops collection and is never
        // reported.
        if (didComplete.element) {
            scope.cancel()
            return
        }
        //* does this response belong to us? */
        if (!message.message.startsWith(commandHeader, ignoreCase = false)) return

        responsesReceived.element += 1

        /* cancel the timeout timer; if it has already run, the timeout has been reported */
        val timerStopped = timer.cancel()
        if (responsesReceived.element == 1 && !timerStopped) {
            scope.cancel()
            return
        }

        /* send the response back to the caller */
        onCompletion(
            message.message,
            null
        )

        /* have we fullfilled our obligation here? */
        if (responsesReceived.element == expectedResponses)
            scope.cancel()
    }
}
