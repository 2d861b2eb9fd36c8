/*
 * Runs one of two deferred jobs, chosen by which constructor built the task. Each constructor
 * fixes mode and stores its inputs in arg0 to arg2 in its own order. run() casts them back in that
 * same order, so the slots and the casts must change together.
 */
package app.tasks3

import android.content.Context
import android.util.Pair
import connection.ConnectionClient.Handler
import network.NetworkState.ConnectionStatus

class BackgroundTask : Runnable {

    // Selects which action run() performs; the args are read according to it
    val mode: Int
    val arg0: Any?
    val arg1: Any?
    val arg2: Any?

    constructor(
        context: Context?,
        applicationId: String?,
        gateKeepersKey: String?
    ) {
        mode = 0
        arg0 = applicationId
        arg1 = context
        arg2 = gateKeepersKey
    }

    constructor(
        handler: Handler?,
        result: Pair<Int?, ConnectionStatus?>?,
        err: Exception?
    ) {
        mode = 1
        arg0 = handler
        arg1 = err
        arg2 = result
    }

    override fun run() {
        when (mode) {
            // Mode 0 fetches settings and, only when they are non-empty, caches them under
            // applicationId, writes their text to a shared-preferences file under gateKeepersKey
            // and stamps lastUpdateTime.
            0 -> {
                val applicationId   = arg0 as String
                val context         = arg1 as Context
                val gateKeepersKey  = arg2 as String

                val settings = AnimationState.fetchSettings()
                // An empty result (length 0) skips the store, the preference write and the
                // timestamp, but finish and the isLoading reset below still run.
                if (settings.length() != 0) {
                    AnimationState.storeSettings(applicationId, settings)
                    context.getSharedPreferences(
                        "com.facebook.internal.preferences.APP_GATEKEEPERS", 0
                    )
                        .edit()
                        .putString(gateKeepersKey, settings.toString())
                        .apply()
                    AnimationState.lastUpdateTime = System.currentTimeMillis()
                }
                AnimationState.finish()
                AnimationState.isLoading.set(false)
            }

            else -> {
                // Mode 1 forwards the result pair and the error to the owner's handler; a null
                // handler or result throws here.
                val handler = arg0 as Handler?
                val result  = arg2 as Pair<Int?, ConnectionStatus?>?
                val err     = arg1 as Exception?
                handler!!.owner.handler.onResult(
                    result!!.first, result.second, err
                )
            }
        }
    }

}
