/*
 * Handles two callbacks for one fragment: the boolean result of an activity launch and a toolbar
 * menu click. A result always notifies the home view model first. Only a true result then starts
 * the device manager and loads the albevo view model for the fragment's device identifier. A click
 * on editGeofence launches a refresh of the selected geofence on the view model's IO dispatcher.
 */
package geofence.ui

import android.os.Build
import android.view.MenuItem
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.geofence.viewmodel.SelectedGeofenceRefresher
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.geo.geofence.SelectedGeofenceFragment
import com.pelrotix.halo.ui.albevo.AlbevoHomeFragment

/**
 * Serves two screens. The permission result assumes AlbevoHomeFragment and the menu click
 * assumes SelectedGeofenceFragment; the wrong fragment throws ClassCastException.
 */
class AlbevoResultHandler(val fragment: Fragment) : Toolbar.OnMenuItemClickListener,
    ActivityResultCallback<Boolean?> {
    override fun onActivityResult(result: Boolean?) {
        val fragment = fragment as AlbevoHomeFragment

        // Runs for every result, including false and null, before any branch.
        fragment.getHomeViewModel().onPermissionResult()

        // A null result is treated like a denial.
        if (result == true) {
            // On Android 12 (API 31) and later, the device manager starts only if both scan and
            // connect are granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (
                    fragment.getHomeViewModel().permissions.isScanGranted()
                    &&
                    fragment.getHomeViewModel().permissions.isConnectGranted()
                ) {
                    PelrotixDeviceManager.init(fragment.requireActivity())
                }
            } else {
                PelrotixDeviceManager.init(fragment.requireActivity())
            }

            // Runs for any true result, even when the API 31+ check skipped init.
            fragment.getAlbevoViewModel().load(fragment.deviceIdentifier)
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = fragment as SelectedGeofenceFragment

        return if (item.itemId == R.id.editGeofence) {
            val details = fragment.viewBinding.nameInput.inputValue

            val shape = fragment.selectedShape
            // With no selected shape nothing is saved, but the click is still consumed.
            if (shape != null) {
                val geofence = fragment.selectedGeofenceViewModel
                geofence.viewModelScope.launch(geofence.dispatchers.io()) { SelectedGeofenceRefresher(geofence, shape, details).refresh() }
            }

            true
        } else {
            false
        }
    }
}
