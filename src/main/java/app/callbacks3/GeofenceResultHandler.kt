package app.callbacks3

import android.database.Cursor
import androidx.activity.result.ActivityResultCallback
import app.logevents.PageSource
import com.pelrotix.halo.ui.geo.geofence.GeofenceHomeFragment

// Boolean result callback for GeofenceHomeFragment; as a store callback it records events dropped after too many retries
class GeofenceResultHandler(
    private val target: Any
) : LogEventStore.ResultCallback, ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        val fragment = target as GeofenceHomeFragment
        // A null or false result does nothing; only true refreshes before reporting the grant.
        if (result as Boolean? == true) {
            fragment.getViewModel().refresh()
            fragment.onPermissionGranted()
        }
        return
    }
    override fun apply(cursor: Any?): Any? {
        val store = target as LogEventStore
        val cursorRef = cursor as Cursor
        // Each row gives one record: id from column 0 and the timestamps string from column 1, all
        // tagged MAX_RETRIES_REACHED.
        while (cursorRef.moveToNext()) {
            val id = cursorRef.getInt(0)
            val timestamps = cursorRef.getString(1)
            store.recordDroppedEvents(id, PageSource.LogEventDropReason.MAX_RETRIES_REACHED, timestamps)
        }
        return null
    }
}
