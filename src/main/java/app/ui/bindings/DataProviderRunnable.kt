/*
 * Defers one of two callbacks as a Runnable, chosen by kind, with target and payload cast at run
 * time to the types that kind requires.
 */
package app.ui.bindings

import android.util.Pair
import dataproviders.DataProviderName
import com.google.android.exoplayer2.source.MediaSource

class DataProviderRunnable(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : Runnable {
    override fun run() {
        // kind 0 forwards a media period event; any other kind reports a missing data provider
        when (kind) {
            0 -> {
                val target = target as ResultDispatcher.ForwardingEventListener
                // The pair must hold an Int first and a MediaPeriodId second, and either may be
                // null. Any other types throw ClassCastException here or at the call.
                val payload = payload as Pair<*, *>
                target.`this$0`.eventListener.onMediaPeriodEvent(
                    payload.first as Int?,
                    payload.second as MediaSource.MediaPeriodId?
                )
            }
            else -> {
                // The callback receives a failed Result instead of an exception, so run itself
                // does not throw for a missing provider. A null name prints as null.
                val target = target as (Result<Any?>) -> Any?
                val payload = payload as DataProviderName?

                target.invoke(
                    Result.failure(
                        Exception("Unable to find data provider with name: $payload")
                    )
                )
            }
        }
    }
}
