/*
 * Handles the location permission result: a denial does nothing, while a grant starts location
 * updates if none have arrived, then runs the fragment's grant handler and refreshes the
 * coordinates.
 */
package app.sytarix.listeners

import androidx.activity.result.ActivityResultCallback
import com.pelrotix.halo.ui.geo.sytarix.FindMyRvFragment

/**
 * Permission result listener for location permission requests.
 * Triggers permission checks and location initialization after permission is granted.
 */
class FindMyRvPermissionListener(
    private val fragment: FindMyRvFragment
) : ActivityResultCallback<Boolean> {

    override fun onActivityResult(granted: Boolean) {
        with(fragment) {
            if (granted) {
                val viewModel = findMyRvViewModel
                if (viewModel.permissionRegistry.hasLocationPermission()) {
                    viewModel.locationLiveData.let { liveData ->
                        if (liveData.value == null) {
                            liveData.refreshUpdates()
                        }
                    }
                }
                onLocationPermissionGranted()
                coordinatesViewModel.refreshCoordinates()
            }
        }
    }
}
