/*
 * Applies each update-location result to the space settings screen. Loading shows the overlay,
 * error shows a toast and clears the result, and success also refreshes the wallpaper for this
 * space before the toast and navigating back.
 */
package app.property.callbacks

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertySpaceSettingsFragment
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource

class LocationUpdateResultHandler(val fragment: PropertySpaceSettingsFragment) : (Resource<*>?) -> Unit {

    override fun invoke(data: Resource<*>?) {
        when (data?.status) {
            LoadState.LOADING -> PropertySpaceSettingsFragment.setLoadingVisible(fragment, true)
            // On error no navigation happens, so the screen stays open with its current input.
            LoadState.ERROR -> {
                FragmentDialogs.showToast(1, fragment, fragment.getString(R.string.could_not_update_location))
                PropertySpaceSettingsFragment.setLoadingVisible(fragment, false)
                fragment.propertySpaceViewModel.updateResult.value = null
            }

            LoadState.SUCCESS -> {
                PropertySpaceSettingsFragment.setLoadingVisible(fragment, false)
                // The result is cleared before anything else on success, so a re-delivered value
                // is null and is ignored.
                fragment.propertySpaceViewModel.updateResult.value = null
                // The refresh is requested for this space id before navigateUp leaves the screen.
                fragment.wallpaperViewModel.refresh(fragment.propertySpaceId)
                FragmentDialogs.showToast(1, fragment, fragment.getString(R.string.location_successfully_updated))
                fragment.navController.navigateUp()
            }

            else -> {}
        }
    }
}
