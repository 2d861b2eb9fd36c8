package app.permissions

import androidx.activity.result.ActivityResultCallback
import com.pelrotix.halo.ui.ixberel.sb.SingleBankControllerFragment

/**
 * Result of the single-bank controller's location permission request (step 3, the last of its
 * permission chain): once granted, the location step runs again and starts the device manager.
 */
class PermissionResultHandler(
    private val fragment: SingleBankControllerFragment,
    private val step: Int
) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        if (granted) {
            fragment.requestLocationPermission()
        }
    }
}
