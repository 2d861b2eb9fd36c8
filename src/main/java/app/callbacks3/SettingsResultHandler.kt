package app.callbacks3

import android.database.Cursor
import androidx.activity.result.ActivityResultCallback
import app.logevents.PageSource
import com.pelrotix.halo.ui.property.PropertySpaceSettingsFragment

// Boolean result callback for PropertySpaceSettingsFragment; as a store callback it records events dropped for being too old
class SettingsResultHandler(
    private val target: Any
) : LogEventStore.ResultCallback, ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        val fragment = target as PropertySpaceSettingsFragment
        // A null result throws here.
        if (result as Boolean) {
            fragment.launchCamera()
            // permissionDenied always holds the inverse of the result: cleared after launching the
            // camera, set when refused.
            fragment.propertySpaceViewModel.permissionDenied.set(false)
        } else {
            fragment.propertySpaceViewModel.permissionDenied.set(true)
        }
        return
    }
    override fun apply(cursor: Any?): Any? {
        val store = target as LogEventStore
        val cursorRef = cursor as Cursor
        // Each row gives one record: id from column 0 and the timestamps string from column 1, all
        // tagged MESSAGE_TOO_OLD.
        while (cursorRef.moveToNext()) {
            val id = cursorRef.getInt(0)
            val timestamps = cursorRef.getString(1)
            store.recordDroppedEvents(id, PageSource.LogEventDropReason.MESSAGE_TOO_OLD, timestamps)
        }
        return null
    }
}
