/*
 * Handles toolbar menu clicks on the motion detection screen and a Boolean activity result on the
 * Fensario home screen. Every menu click first checks that the network is available. Without it,
 * the click shows a toast and is reported as handled.
 */
package app.motiondetection.coroutines

import android.view.MenuItem
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment
import helpers.showResourceToast
import app.util2.showToast

/**
 * This is a menu listener for MotionDetectionFragment and a result callback for
 * FensarioHomeFragment. Each method casts fragment to its own type.
 */
class ToolbarMenuResultCallback(val fragment: Any) : Toolbar.OnMenuItemClickListener, ActivityResultCallback<Boolean?> {

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        fragment as MotionDetectionFragment

        return if (!fragment.networkStatusListener.networkAvailableFlow.value) {
            showResourceToast(fragment, R.string.not_available_without_internet, emptyArray(), 1)
            true
        } else {
            // item must be non-null here. Known ids run their action and return true. Unknown ids
            // return false so other handlers can take the click. The location item is consumed
            // with no action.
            when (item!!.itemId) {
                R.id.refresh_data -> fragment.refreshDevice()
                R.id.device_name -> fragment.showChangeNicknameDialog()
                R.id.location -> Unit
                R.id.scenes -> showToast(1, fragment, "Scenes selected")
                R.id.group_with_other -> showToast(1, fragment, "Group with other devices selected")
                R.id.resoures_help -> fragment.navigateToResources()
                R.id.remove_device -> fragment.showRemoveDeviceDialog()
                else -> return false
            }

            true
        }
    }

    override fun onActivityResult(result: Boolean?) {
        fragment as FensarioHomeFragment

        // Services are enabled only on an explicit true. Both false and null do nothing.
        if (result == true) {
            fragment.enableServices()
        }
    }
}
