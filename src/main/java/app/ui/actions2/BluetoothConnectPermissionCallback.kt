package app.ui.actions2

import androidx.activity.result.ActivityResultCallback
import com.pelrotix.halo.ui.ixberel.sb.SingleBankControllerFragment

/**
 * Result of the single-bank controller's Bluetooth connect permission request: once granted, the
 * permission chain moves on to location.
 */
class BluetoothConnectPermissionCallback(private val fragment: SingleBankControllerFragment) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        if (granted) {
            fragment.requestLocationPermission()
        }
    }
}
