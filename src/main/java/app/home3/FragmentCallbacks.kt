/*
 * Wraps one fragment and serves as three listeners, each of which casts it to a different type.
 * Swipe-to-refresh on the dashboard reloads account settings, the dashboard and reward points. A
 * picked image returned to the wallpaper fragment opens the wallpaper preview. The geofence
 * toolbar's add item opens the selected-geofence screen. Only the listener that matches the
 * wrapped fragment's type can run; the others throw ClassCastException.
 */
package app.home3

import android.app.Activity
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.geo.geofence.GeofenceHomeFragment
import com.pelrotix.halo.ui.property.PropertySpaceWallpaperFragment
import logging.Logger2

class FragmentCallbacks(val fragment: Fragment) : SwipeRefreshLayout.OnRefreshListener, Toolbar.OnMenuItemClickListener, ActivityResultCallback<ActivityResult> {

    override fun onRefresh() {
        (fragment as DashboardFragment).homeViewModel.let { viewModel ->
            viewModel.refreshAccountSettings()
            viewModel.refreshDashboard()
            viewModel.fetchRewardPoints()
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        (fragment as PropertySpaceWallpaperFragment).apply {
            // A cancelled pick, or a result without a data URI, does nothing.
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.data?.let { uri ->
                    // The wallpaper argument holds the picked URI in string form.
                    val args = bundleOf(
                        "WALLPAPER_URI" to uri.toString(),
                        "ON_SAVE_DESTINATION_ID" to onSaveDestinationId
                    )
                    (deferredNavigator.value as NavController).navigate(R.id.action_spaceWallpaperFragment_to_wallpaperPreviewFragment, args, null)
                }
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val geofenceFragment = fragment as GeofenceHomeFragment
        // Returns true only for the add-geofence item, which marks the click as handled. Any other
        // item is logged and returns false.
        return when (item.itemId) {
            R.id.addGeofence -> {
                geofenceFragment.navigator.value.navigate(R.id.action_geofenceHomeFragment_to_selectedGeofenceFragment, null, null)
                true
            }

            else -> {
                Logger2.log("Unknown item $item clicked")
                false
            }
        }
    }
}
