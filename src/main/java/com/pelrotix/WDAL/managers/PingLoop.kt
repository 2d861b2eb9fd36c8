package com.pelrotix.WDAL.managers

import com.pelrotix.WDAL.network.NetworkHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref
import java.util.TimerTask

/**
 * This is the loop that pings the device to get a response and checks the completion boolean.
 */
internal class PingLoop(
    private val localBooleanRef: Ref.BooleanRef,
    private val address: String,
    private val pingCount: Ref.IntRef,
    private val targetPingCount: Int,
    private val timer: TimerTask,
    private val onCompletion: (Boolean) -> Unit
) {
    suspend fun run(scope: CoroutineScope) {
        // If the timeout already fired, stop before pinging and cancel the caller's scope.
        if (localBooleanRef.element) {
            scope.cancel()
            return
        }
        delay(500)
        while (true) {
            // Count consecutive successful pings; any failure starts the count again
            if (NetworkHelper.pingIpAddress(address)) {
                pingCount.element++
            } else {
                pingCount.element = 0
            }
            // With targetPingCount 3, the results ok, fail, ok, ok, ok report true on the fifth
            // ping.
            if (pingCount.element >= targetPingCount && !localBooleanRef.element) {
                // Cancel the timeout before reporting so it does not later report false.
                timer.cancel()
                localBooleanRef.element = true
                onCompletion(true)
            }
            // Also catches the flag set by the timeout task.
            if (localBooleanRef.element) {
                scope.cancel()
                return
            }
            delay(500)
        }
    }
}
