package app.ui.bindings

import androidx.activity.result.ActivityResultCallback
import com.pelrotix.halo.ui.scandeviceqrcode.AddDeviceQrDetectedFragment

/**
 * The owner is the pairing fragment whose Bluetooth-scan permission result this is; a grant
 * moves its permission chain on.
 */
class AddDeviceQrObserver(val owner: Any?) : ActivityResultCallback<Any?> {
    override fun onActivityResult(eventData: Any?) {
        val scandeviceqrcode = owner as AddDeviceQrDetectedFragment
        val result = eventData as Boolean?
        if (result == true) {
            scandeviceqrcode.onPermissionGranted()
        }
    }
}
