/*
 * Handles two unrelated callbacks through one object holding an untyped target, which is cast to
 * whatever type the invoked method needs. then() receives the Play services Task that tried to
 * enqueue a Crashlytics report. On success it logs, deletes the report file returned by b() and
 * yields true; on failure it logs a warning and yields false. onActivityResult asks the
 * DashboardFragment target for Bluetooth connect permission.
 */
package app.callbacks2

import android.util.Log
import androidx.activity.result.ActivityResultCallback
import app.home3.DashboardFragment
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import crashlytics.g_2
import app.callbacks2.d1_2
import app.callbacks2.j0_2

class CrashReportContinuation(private val target: Any) : ActivityResultCallback<Boolean?>,
    Continuation<j0_2?, Any> {

    @Throws(Exception::class)
    override fun then(task: Task<j0_2?>): Any = (target as d1_2).run {
        when {
            task.isSuccessful -> {
                task.result!!.run {
                    val logger = g_2.a
                    logger.b("Crashlytics report successfully enqueued to DataTransport: ${c()}")

                    val reportFile = b()
                    // A failed delete is only logged, and the result stays true because the
                    // enqueue itself succeeded.
                    if (reportFile.delete()) {
                        logger.b("Deleted report file: " + reportFile.path)
                    } else {
                        logger.d("Crashlytics could not delete report file: " + reportFile.path, null)
                    }
                }
                true
            }
            else -> {
                Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.exception)
                false
            }
        }
    }

    override fun onActivityResult(result: Boolean?) {
        (target as DashboardFragment).run {
            // A null result counts as not granted, so only an explicit true starts the request.
            if (result == true) {
                requestBluetoothConnectPermission()
            }
        }
    }
}
