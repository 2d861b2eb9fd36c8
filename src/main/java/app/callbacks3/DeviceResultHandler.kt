/*
 * Reacts to a Boolean activity result for a DashboardFragment: on true it initializes the device
 * manager with the fragment's activity, then refreshes the dashboard through the home view model.
 */
package app.callbacks3

import android.database.sqlite.SQLiteDatabase
import androidx.activity.result.ActivityResultCallback
import app.home3.DashboardFragment
import com.pelrotix.WDAL.managers.PelrotixDeviceManager

// Boolean result callback for DashboardFragment
class DeviceResultHandler(
    private val target: Any
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        val fragment = target as DashboardFragment
        // A null result is treated like false and does nothing.
        if (result as Boolean? == true) {
            PelrotixDeviceManager.init(fragment.requireActivity())
            fragment.homeViewModel.refreshDashboard()
        }
        return
    }
}
