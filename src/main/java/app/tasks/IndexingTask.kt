/*
 * Runnable chosen by kind. Kind 0 hands the ResultSink in first a CameraCallback that wraps the
 * given Surface. Other kinds restart the IndexingScheduler's repeating timer with the given
 * TimerTask unless the crash guard blocks the scheduler.
 */
package app.tasks

import android.util.Log
import android.view.Surface
import callbacks.ResultSink
import crashguard.CrashGuard
import tracking.IndexingScheduler

import java.util.Timer
import java.util.TimerTask

class IndexingTask(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val sink = first as ResultSink
                val surface = second as Surface
                sink.accept(CameraCallback(4, surface))
            }
            else -> {
                val scheduler = first as IndexingScheduler
                val task = second as TimerTask
                if (!CrashGuard.isBlocked(IndexingScheduler::class.java)) {
                    try {
                        // The inner catch logs ordinary exceptions, so only other Throwables reach
                        // the outer catch and the crash guard.
                        try {
                            // Replace any running timer with one that fires the task every second
                            val c = scheduler.timer
                            c?.cancel()
                            scheduler.indexData = null
                            val timer1 = Timer()
                            // The first run is immediate and later runs come every 1000 ms; a
                            // TimerTask that was already scheduled makes this throw
                            // IllegalStateException, which the catch below logs.
                            timer1.scheduleAtFixedRate(task, 0L, 1000L)
                            scheduler.timer = timer1
                        } catch (e: Exception) {
                            Log.e(IndexingScheduler.TAG, "Error scheduling indexing job", e)
                        }
                    } catch (th: Throwable) {
                        CrashGuard.report(IndexingScheduler::class.java, th)
                    }
                }
            }
        }
    }
}
