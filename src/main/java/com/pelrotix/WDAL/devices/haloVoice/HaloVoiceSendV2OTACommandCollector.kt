package com.pelrotix.WDAL.devices.haloVoice

import android.util.Log
import com.pelrotix.WDAL.devices.haloVoice.response.HaloVoiceIncomingMessage
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import com.pelrotix.WDAL.ota.OTAUpdateState
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

internal class HaloVoiceSendV2OTACommandCollector<T>(
    private val onCompletion: (String, PelrotixError?) -> Unit,
    private val timer: TimerTask,
    private val haloVoice: HaloVoice,
    private val scope: CoroutineScope,
    private val isUpdateAvailableTimer: TimerTask
) : FlowCollector<HaloVoiceIncomingMessage> {
    /**
     * Reports every message containing UPDATE_STATUS, so it matches anywhere in the text, not only
     * at the start.
     */
    override suspend fun emit(message: HaloVoiceIncomingMessage) {
        //* does this response belong to us? */
        if (!message.message.contains("UPDATE_STATUS", ignoreCase = false)) return

        /* send the response back to the caller */
        onCompletion.invoke(
            message.message,
            null
        )

        /* cancel the timeout timer */
        timer.cancel()

        /* if we've had one update status, we can cancel this here */
        if (haloVoice.currentOtaProgress != null && haloVoice.currentOtaProgress!! > 0)
            isUpdateAvailableTimer.cancel()

        // This reads the state already stored on haloVoice, so the check depends on whoever
        // updated it before this message.
        if ((haloVoice.currentOtaState == OTAUpdateState.REBOOTING)) {
            Log.d(haloVoice.TAG, "Device is rebooting - time to cancel the socket observer")
            scope.cancel()
        }
    }
}
