package permission

import androidx.activity.result.ActivityResultCallback
import com.pelrotix.halo.ui.ixberel.sb.SingleBankPanelFragment

/**
 * Result of the single-bank panel's Bluetooth connect permission request: once granted, the chain
 * moves on to location.
 */
class ConnectPermissionResultCallback(private val fragment: SingleBankPanelFragment) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        if (granted) {
            fragment.requestLocationPermission()
        }
    }
}
