/*
 * Reports the stages of a firmware update on a Fensario device as OTAStatusSnapshot values passed
 * to callbacks. Each monitor collects a flow until a terminating value arrives: the connection
 * until disconnected, download progress until a threshold, and reboot state until success or
 * failure. The connection and reboot monitors are bounded by withTimeout, and the download monitor
 * by a restartable stall timer. getWeighedPercentage maps progress within a stage onto an overall
 * percentage. processDummyStages walks through stages with random pauses instead of reading a
 * device.
 */
package com.pelrotix.WDAL.devices.fensario

import ble.ConnectionState
import com.pelrotix.WDAL.extension.minuteToMilliseconds
import com.pelrotix.WDAL.ota.OTAError
import com.pelrotix.WDAL.ota.OTARebootState
import com.pelrotix.WDAL.ota.OTAStatusSnapshot
import com.pelrotix.WDAL.ota.OTAUpdateState
import java.util.Timer
import kotlin.concurrent.schedule
import kotlin.random.Random
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.withTimeout

object FensarioOtaProcess {
    private const val shortSpoofDelay = 900L
    /**
     * 900 + 300 = 1200, used as the exclusive upper bound of the random pause.
     */
    private const val longSpoofDelay = shortSpoofDelay + (shortSpoofDelay / 3)

    /**
     * Each stage gets one eighth (12.5 points) of 0–100, offset by its stage number; e.g. stage 2
     * at 40 gives 25 + 5 = 30.
     */
    fun Double.getWeighedPercentage(state: OTAUpdateState) = (100 * (1.div(8.0) * state.stage)) + (this * (1 / 8.0))

    suspend fun monitorConnectionState(connectionStateFlow: Flow<ConnectionState>, didDisconnect: () -> Unit) {
        // If no disconnect arrives within 10 minutes, withTimeout throws and didDisconnect is not
        // called.
        withTimeout(10.minuteToMilliseconds()) {
            connectionStateFlow.takeWhile { it != ConnectionState.disconnected }.collect { }
            // Also reached if the flow completes without emitting disconnected.
            didDisconnect()
        }
    }


    suspend fun monitorDownloadStage(
        progressFlow: Flow<Int?>,
        exitProgressThreshold: Int,
        onStatusChanged: (OTAStatusSnapshot) -> Unit,
    ) {
        coroutineScope {
            var currentProgress = 0
            val state = OTAUpdateState.DOWNLOADING
            val timeoutInMilliseconds = 5.minuteToMilliseconds()

            // Runs on the Timer's thread; cancelling the coroutineScope ends the collection below
            // with a CancellationException.
            fun timerTask() {
                onStatusChanged(OTAStatusSnapshot(state, currentProgress, OTAError.DOWNLOAD_STALLED))
                this.cancel()
            }

            var stallTimer: Timer = Timer().apply { schedule(timeoutInMilliseconds) { timerTask() } }

            // Every emission, including null, restarts the 5-minute timer, so a stall means no
            // emissions at all for 5 minutes.
            progressFlow.takeWhile {
                // Restart the stall timer on every progress update
                stallTimer.cancel().also {
                    stallTimer = Timer().apply { schedule(timeoutInMilliseconds) { timerTask() } }
                }

                // The value that meets the threshold ends collection and is not reported.
                val reachedThreshold = it != null && it >= exitProgressThreshold
                if (reachedThreshold) {
                    stallTimer.cancel()
                }
                !reachedThreshold
            }.onCompletion { stallTimer.cancel() }.collect {
                if (it != null) {
                    val newProgress = it.toDouble().getWeighedPercentage(state)
                    // Keeps the raw value for the stall snapshot, while normal snapshots carry the
                    // weighted value.
                    currentProgress = it

                    onStatusChanged(OTAStatusSnapshot(state, newProgress.toInt(), null))
                }
            }
        }
    }

    suspend fun monitorRebootState(rebootStateFlow: Flow<OTARebootState?>, onCompletion: (OTAStatusSnapshot) -> Unit) {
        withTimeout(5.minuteToMilliseconds()) {
            rebootStateFlow.takeWhile {
                (it == OTARebootState.REBOOT_FAILED || it == OTARebootState.REBOOT_SUCCESSFUL).apply {
                    if (this) {
                        val error: OTAError? = if (it == OTARebootState.REBOOT_SUCCESSFUL) {
                            null
                        } else {
                            OTAError.REBOOT_FAILURE
                        }
                        // Progress is 100 even when the reboot failed; only the error
                        // distinguishes them.
                        val snapshot = OTAStatusSnapshot(OTAUpdateState.DEVICE_UPDATED, 100, error)

                        onCompletion(snapshot)
                    }
                }.not()
            }.collect { }
        }
    }

    @Suppress("unused")
    suspend fun processDummyStages(startStage: OTAUpdateState, endStage: OTAUpdateState, onStatusChanged: (OTAStatusSnapshot) -> Unit) {

        fun invokeHandler(progress: Int, state: OTAUpdateState) {
            onStatusChanged(
                OTAStatusSnapshot(state, progress.toDouble().getWeighedPercentage(state).toInt(), null)
            )
        }
        coroutineScope {
            var state = startStage
            // Starting at 100 makes the first loop pass move to the next stage.
            var progress = 100

            invokeHandler(progress, state)

            if (state == endStage) {
                return@coroutineScope
            }

            delay(Random.nextLong(shortSpoofDelay, longSpoofDelay))

            while (true) {
                if (progress == 100) {
                    state = state.nextState ?: OTAUpdateState.IDLE
                    progress = 0
                } else {
                    // Progress runs 0, 25, 50, 75, 100 before the stage advances.
                    progress += 25
                }

                // One-shot stages jump straight to 100, so the next pass advances.
                if (state.isOneShot) progress = 100

                invokeHandler(progress, state)

                if (state == endStage) {
                    return@coroutineScope
                }

                delay(Random.nextLong(shortSpoofDelay, longSpoofDelay))
            }
        }
    }
}
