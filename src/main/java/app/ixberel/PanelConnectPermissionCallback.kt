package app.ixberel

import androidx.activity.result.ActivityResultCallback
import com.pelrotix.halo.ui.ixberel.db.DualBankPanelFragment

/**
 * Result of the dual-bank panel's Bluetooth connect permission request: once granted, the
 * permission chain moves on to location.
 */
class PanelConnectPermissionCallback(private val fragment: DualBankPanelFragment) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        if (granted) {
            fragment.requestLocationPermission()
        }
    }
}
