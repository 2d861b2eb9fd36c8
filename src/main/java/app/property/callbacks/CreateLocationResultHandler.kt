/*
 * Reacts to each state of a location-creation request on the space create screen. Loading shows
 * the spinner. An error hides it and toasts the response code. Success toasts, hides the spinner,
 * removes the wallpaper stored under the new domain id, clears the cached folder items and
 * navigates up.
 */
package app.property.callbacks

import android.widget.Toast
import app.alerts.PropertyCreationDomain
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertySpaceCreateFragment

class CreateLocationResultHandler(private val fragment: PropertySpaceCreateFragment) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        // A null response gives a null status, which falls to the empty else branch, so nothing
        // changes.
        val res = response as Resource<*>?
        when (res?.status) {
            LoadState.SUCCESS -> {
                FragmentDialogs.showToast(Toast.LENGTH_LONG, fragment, fragment.getString(R.string.location_successfully_created))
                fragment.setLoadingVisible(false)
                // Null data only skips the wallpaper removal; the folder reset and navigation
                // still run.
                val domain = res!!.data as PropertyCreationDomain?
                if (domain != null) {
                    fragment.wallpaperViewModel.removeWallpaper(domain.id)
                }
                fragment.propertyViewModel.folderItems.value = null
                // Leaves the create screen once the location exists
                fragment.navController.value.navigateUp()
            }
            LoadState.ERROR -> {
                FragmentDialogs.showToast(Toast.LENGTH_LONG, fragment, fragment.getString(R.string.could_not_add_property_location, res!!.responseCode.toString()))
                fragment.setLoadingVisible(false)
            }
            LoadState.LOADING -> {
                fragment.setLoadingVisible(true)
            }
            else -> {}
        }
    }
}
