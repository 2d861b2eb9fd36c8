package app.callbacks3

import android.database.sqlite.SQLiteDatabase
import androidx.activity.result.ActivityResultCallback
import app.home3.DashboardFragment
import com.pelrotix.WDAL.managers.PelrotixDeviceManager

// Boolean result callback for DashboardFragment; as a store callback it clears dropped events and stamps the upload time
class DeviceResultHandler(
    private val target: Any
) : LogEventStore.ResultCallback, ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        val fragment = target as DashboardFragment
        // A null or false result skips device manager init and refresh.
        if (result as Boolean? == true) {
            PelrotixDeviceManager.init(fragment.requireActivity())
            fragment.getHomeViewModel().refresh()
        }
        return
    }
    override fun apply(database: Any?): Any? {
        val store = target as LogEventStore
        (database as SQLiteDatabase).compileStatement("DELETE FROM log_event_dropped").execute()
        // The clock value is written straight into the SQL text, and every row of
        // global_log_event_state is updated.
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=${store.clock.getTime()}").execute()
        return null
    }
}
