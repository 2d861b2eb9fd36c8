/*
 * Runnable whose kind decides how its two untyped arguments are cast and used. Kind 0 calls b() on
 * first and then on second when second is non-null. Kinds other than 0 and 1 persist an AppEvents
 * batch for an AccessTokenAppId through EventStore.
 */
package app.tasks

import androidx.camera.core.e_2
import appevents.AccessTokenAppId
import appevents.AppEventQueue
import appevents.AppEvents
import appevents.EventStore
import crashguard.CrashGuard
import database.TableTracker
import java.util.Arrays

class DispatchTask(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val primary = first as e_2
                val secondary = second as e_2?
                primary.b()
                secondary?.b()
            }
            1 -> {
                val tracker = first as TableTracker
                val tables = second as Array<String>
                Arrays.copyOf(tables, tables.size)
                throw NullPointerException()
            }
            else -> {
                val appId = first as AccessTokenAppId
                val appEvents = second as AppEvents
                // Skipped entirely while the crash guard has disabled the queue
                if (!CrashGuard.isBlocked(AppEventQueue::class.java)) {
                    // Catching Throwable sends errors as well as exceptions to the crash guard,
                    // tagged with AppEventQueue, so they do not escape run.
                    try {
                        EventStore.persist(appId, appEvents)
                    } catch (th: Throwable) {
                        CrashGuard.report(AppEventQueue::class.java, th)
                    }
                }
            }
        }
    }
}
