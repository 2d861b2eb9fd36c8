package app.scan

import androidx.activity.result.ActivityResultCallback
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.ui.ixberel.sb.SingleBankControllerFragment

/**
 * Result of the single-bank controller's Bluetooth scan permission request: a grant starts the
 * device manager, and either way the chain moves on to the Bluetooth connect step.
 */
class ScanPermissionCallback(private val fragment: SingleBankControllerFragment) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        if (granted) {
            PelrotixDeviceManager.init(fragment.requireActivity())
        }
        fragment.requestBluetoothPermission()
    }
}
