/*
 * Passes the exception from a failed last-location task to Logger2 as a message.
 */
package app.dashboard

import com.google.android.gms.tasks.OnFailureListener
import logging.Logger2

class LastLocationFailureLogger: OnFailureListener {
    override fun onFailure(it: Exception) {
        Logger2.d("Last location exception: $it")
    }
}
