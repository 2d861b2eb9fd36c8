/*
 * Reacts to a save of the property settings. LOADING shows the loader. SUCCESS shows a toast,
 * clears saveResult and pops back to the home destination. ERROR shows a toast with the response
 * code, hides the loader and clears saveResult. A null result, or any other status, does nothing.
 */
package app.property.callbacks

import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertySettingsFragment

class PropertySettingsUpdateObserver(
    private val fragment: PropertySettingsFragment
) : (Resource<*>?) -> Unit {

    override fun invoke(result: Resource<*>?) {
        when (result?.status) {
            LoadState.LOADING -> PropertySettingsFragment.setLoadingVisible(fragment, true)
            LoadState.SUCCESS -> {
                FragmentDialogs.showFormattedToast(fragment, R.string.property_settings_update_success, arrayOf<Any>(), 1)
                // saveResult is cleared before navigating away, and the null that follows reaches
                // the empty else branch.
                fragment.propertyViewModel.saveResult.postValue(null)
                fragment.mediaHelper.popBackStack(R.id.homeFragment, false)
            }
            LoadState.ERROR -> {
                // The response code is turned into text for the format argument, so a code of 404
                // appears as "404".
                FragmentDialogs.showFormattedToast(fragment, R.string.property_settings_update_error, arrayOf<Any>(result?.responseCode.toString()), 1)
                PropertySettingsFragment.setLoadingVisible(fragment, false)
                fragment.propertyViewModel.saveResult.postValue(null)
            }
            else -> {}
        }
    }
}
