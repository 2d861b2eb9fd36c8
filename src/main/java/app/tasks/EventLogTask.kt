/*
 * Runnable selected by kind. Kind 0 forwards second as an Outcome to first's onResult. Any other
 * kind logs an event named by first, with an optional Bundle, through EventLogger.
 */
package app.tasks

import android.content.Context
import android.os.Bundle
import appevents.EventLogger
import crashguard.CrashGuard
import sdk.SdkContext
import tracking.EventRelay

class EventLogTask(val kind: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (first as SurfaceSession.Listener).onResult(second as SurfaceSession.Outcome)
            else -> {
                val s = first as String
                val bundle = second as Bundle?
                // Skipped entirely while the crash guard has disabled the relay
                if (!CrashGuard.isBlocked(EventRelay::class.java)) {
                    try {
                        val context: Context = SdkContext.applicationContext()
                        // log takes the bundle first and the event name second, the reverse of the
                        // task's field order.
                        EventLogger(context, null).log(bundle, s)
                    } catch (th: Throwable) {
                        CrashGuard.report(EventRelay::class.java, th)
                    }
                }
            }
        }
    }
}
