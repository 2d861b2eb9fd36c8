package permissions

import androidx.activity.result.ActivityResultCallback
import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment

/**
 * Result of the Bluetooth scan request on the hub page: once granted, the chain goes on with the
 * Bluetooth connect permission.
 */
class BluetoothScanResultHandler(private val fragment: HubDeviceFragment) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        if (granted) {
            fragment.checkBluetoothConnectPermission()
        }
    }
}
