/*
 * Filters incoming device messages down to replies for one OTA command and forwards each reply's
 * text to the caller with no error. Every matching reply cancels the timeout task. The
 * update-availability timer stops only once progress exceeds zero, and the scope is cancelled
 * while the device is in its REBOOTING state.
 */
package com.pelrotix.WDAL.devices.haloVoice

import android.util.Log
import com.pelrotix.WDAL.devices.haloVoice.command.HaloVoiceOtaCommand
import com.pelrotix.WDAL.devices.haloVoice.response.HaloVoiceIncomingMessage
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import com.pelrotix.WDAL.ota.OTAUpdateState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import java.util.TimerTask

internal class OtaCommandCollector(
    private val command: HaloVoiceOtaCommand, private val onCompletion: (message: String?, PelrotixError?) -> Unit,
    private val timer: TimerTask, private val haloVoice: HaloVoice,
    private val scope: CoroutineScope,
    private val isUpdateAvailableTimer: TimerTask
) : FlowCollector<HaloVoiceIncomingMessage> {
    override suspend fun emit(value: HaloVoiceIncomingMessage) {
        if (command != value.type) {
            return
        }

        onCompletion.invoke(value.message, null)

        timer.cancel()
        val progress = haloVoice.currentOtaProgress
        // For example, a progress of null or 0 leaves that timer running, while a progress of 1 or
        // more stops it.
        if (progress != null && progress.toInt() > 0) {
            isUpdateAvailableTimer.cancel()
        }

        if (haloVoice.currentOtaState == OTAUpdateState.REBOOTING) {
            Log.d(haloVoice.TAG, "Device is rebooting - time to cancel the socket observer")
            scope.cancel()
            return
        }
    }
}
