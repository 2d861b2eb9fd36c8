package com.pelrotix.WDAL.managers

import kotlin.jvm.internal.Ref
import java.util.TimerTask

/**
 * Runs when the ping timer expires: marks pinging as complete through [localBooleanRef]
 * and reports that the device was not found.
 */
public class PingTimeoutTask(
    private val localBooleanRef: Ref.BooleanRef,
    private val onCompletion: (Boolean) -> Unit
) : TimerTask() {
    override fun run() {
        // Set the flag before reporting false so the ping loop stops at its next check.
        localBooleanRef.element = true
        onCompletion(false)
    }
}
