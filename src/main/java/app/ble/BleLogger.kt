/*
 * Sends info-level Logcat messages under an onceBLE-prefixed tag when enabled.
 */
package app.ble

import android.util.Log

class BleLogger {
    val enabled = false

    fun log(TAG: String, message: String) {
        if (enabled)
            Log.i("onceBLE:$TAG",message)
    }
}
