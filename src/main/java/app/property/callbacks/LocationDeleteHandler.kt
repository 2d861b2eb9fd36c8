/*
 * Reacts to each delete-location result on the space settings screen. While loading it shows the
 * loading overlay. On error or success it shows a toast, hides the overlay and clears the stored
 * result, and success also navigates back.
 */
package app.property.callbacks

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertySpaceSettingsFragment
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource

class LocationDeleteHandler(val fragment: PropertySpaceSettingsFragment) : (Resource<Unit>?) -> Unit {

    override fun invoke(data: Resource<Unit>?) {
        // A null resource or any other status leaves the screen unchanged.
        when (data?.status) {
            LoadState.LOADING -> PropertySpaceSettingsFragment.setLoadingVisible(fragment, true)
            LoadState.ERROR -> {
                FragmentDialogs.showToast(1, fragment, fragment.getString(R.string.could_not_delete_location))
                PropertySpaceSettingsFragment.setLoadingVisible(fragment, false)
                // Resetting deleteResult to null means an observer that receives the current value
                // again sees null and does nothing, instead of repeating the toast.
                fragment.propertySpaceViewModel.deleteResult.value = null
            }

            LoadState.SUCCESS -> {
                FragmentDialogs.showToast(1, fragment, fragment.getString(R.string.location_successfully_deleted))
                PropertySpaceSettingsFragment.setLoadingVisible(fragment, false)
                fragment.propertySpaceViewModel.deleteResult.value = null
                // Navigation runs last, after the result has been cleared.
                fragment.navController.navigateUp()
            }

            else -> {}
        }
    }
}
