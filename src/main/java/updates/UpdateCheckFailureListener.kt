package updates

import com.google.android.gms.tasks.OnFailureListener
import logging.Logger2

/** A failed look-up for an app update is only logged; the app goes on as it is. */
class UpdateCheckFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        Logger2.error(e)
    }
}
