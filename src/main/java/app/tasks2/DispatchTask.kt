/*
 * Runs one of several small deferred actions chosen by kind. Kind 0 runs a task and then schedules
 * the next step on a ScopedRunner. Kind 1 checks that two camera values are non-null. Kind 2
 * records an analytics event, and any other kind passes a connection status to a status handler.
 */
package app.tasks2

import android.util.Pair
import androidx.camera.core.c_2
import app.analytics.AnalyticsTracker
import app.connection.ConnectionModel.ConnectionStatus
import app.ui.actions.CameraHolder
import app.ui.bindings.ResultDispatcher.Callback
import java.util.Objects

/**
 * payload and argument are cast according to kind, so each caller must pair a kind with the
 * matching types, or run throws ClassCastException.
 */
class DispatchTask(val kind: Int, val payload: Any?, val argument: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val scoped = payload as LocaleTagStore.ScopedRunner
                val task = argument as Runnable
                try {
                    task.run()
                } finally {
                    // Because this runs in finally, the next step is scheduled even when the task
                    // throws, so one failing task does not stall the chain.
                    scoped.scheduleNext()
                }
            }
            1 -> {
                val holder = payload as CameraHolder
                val camera = argument as c_2?
                Objects.requireNonNull(holder.getCamera())
                // Either check throws NullPointerException when its value is null; nothing else
                // happens in this branch.
                Objects.requireNonNull(camera)
            }
            2 -> {
                val event = payload as String
                val button = argument as String
                val references = AnalyticsTracker.knownEvents
                // The empty array sends the event with no numeric values.
                AnalyticsTracker.tracker.track(event, button, FloatArray(0))
            }
            else -> {
                val callback = payload as Callback
                val entry = argument as Pair<Int, ConnectionStatus>
                // entry.first and entry.second are passed in that order.
                callback.outer.statusHandler.handleStatus(entry.first, entry.second)
            }
        }
    }
}
