/*
 * Collects the replies to one command, counting and forwarding each matching reply to the caller
 * until expectedResponses is reached, then cancels the scope. The didComplete flag and the
 * response count live in shared references, so the setup code and a timeout task can see and
 * change them.
 */
package com.pelrotix.WDAL.devices.haloVoice

import com.pelrotix.WDAL.devices.haloVoice.command.HaloVoiceCommand
import com.pelrotix.WDAL.devices.haloVoice.response.HaloVoiceIncomingMessage
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import java.util.TimerTask
import kotlin.jvm.internal.Ref

internal class SendCommandCollector(
    private val didComplete: Ref.BooleanRef, private val scope: CoroutineScope,
    private val command: HaloVoiceCommand, private val responsesReceived: Ref.IntRef,
    private val onCompletion: (message: String?, error: PelrotixError?) -> Unit,
    private val timer: TimerTask, private val expectedResponses: Int
) : FlowCollector<HaloVoiceIncomingMessage> {
    override suspend fun emit(value: HaloVoiceIncomingMessage) {
        // Once a timeout has set the flag, the next message of any type stops collection without
        // reporting anything.
        if (didComplete.element) {
            scope.cancel()
            return
        }

        // Ignore messages answering other commands
        if (command != value.type) {
            return
        }
        responsesReceived.element++

        // The first reply cancels the timeout, so later replies are never timed out; if it has
        // already run, the timeout has been reported.
        if (!timer.cancel() && responsesReceived.element == 1) {
            scope.cancel()
            return
        }
        onCompletion.invoke(value.message, null)
        // For example, with expectedResponses 2, the second matching reply is forwarded and then
        // collection ends.
        if (responsesReceived.element == expectedResponses) {
            scope.cancel()
        }
    }
}
