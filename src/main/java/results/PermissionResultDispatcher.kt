package results

import androidx.activity.result.ActivityResultCallback
import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment

/**
 * Permission result of the hub page; kind 1 is the Bluetooth connect request, whose grant moves
 * the chain on to the location permission.
 */
class PermissionResultDispatcher(private val fragment: HubDeviceFragment, private val kind: Int) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        when (kind) {
            1 -> if (granted) fragment.checkLocationPermission()
        }
    }
}
