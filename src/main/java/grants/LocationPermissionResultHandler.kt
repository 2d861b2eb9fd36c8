package grants

import androidx.activity.result.ActivityResultCallback
import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment

/**
 * Result of the location request, the last link of the hub page's permission chain: once granted,
 * the location check runs its granted path (location fetch, device manager start) and the hub's
 * setup status is checked, as when every permission was already held.
 */
class LocationPermissionResultHandler(private val fragment: HubDeviceFragment) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        if (granted) {
            fragment.checkLocationPermission()
            fragment.hubHomeViewModel.checkSetupStatus(fragment.hubDeviceIdentifier)
        }
    }
}
