/*
 * Reacts to each create-property Resource delivered to the fragment. Loading shows the spinner,
 * and a finished request shows a toast, hides the spinner and clears the navigation event. Null
 * states and other statuses do nothing.
 */
package app.property.callbacks

import android.view.View
import app.alerts.PropertyDomain
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertyCreateFragment
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource

/**
 * Handles create property state changes.
 */
class CreatePropertyStateHandler(
    private val fragment: PropertyCreateFragment
) : Function1<Resource<*>?, Unit> {

    override fun invoke(state: Resource<*>?) {
        when (state?.status) {
            LoadState.SUCCESS -> {
                FragmentDialogs.showFormattedToast(
                    fragment, R.string.property_settings_create_success,
                    emptyArray<Any>(), 1
                )
                fragment.binding.lsLoading.visibility = View.GONE
                // A null payload skips the wallpaper removal, but the rest of the success path
                // still runs.
                val data = state!!.data as PropertyDomain?
                if (data != null) {
                    fragment.getWallpaperViewModel().value.removeWallpaper(data.id)
                }
                // The navigation event is cleared before popping back to home, and the error
                // branch clears it too.
                fragment.getPropertyViewModel().navigationEvent.setValue(null)
                fragment.getPresenter().popBackStack(R.id.homeFragment, false)
            }
            LoadState.ERROR -> {
                // The toast's format argument is the response code as text, so a code of 500
                // becomes the string "500".
                FragmentDialogs.showFormattedToast(
                    fragment, R.string.property_settings_create_error,
                    arrayOf(state!!.responseCode.toString()), 1
                )
                fragment.binding.lsLoading.visibility = View.GONE
                fragment.getPropertyViewModel().navigationEvent.setValue(null)
            }
            LoadState.LOADING -> {
                fragment.binding.lsLoading.visibility = View.VISIBLE
            }
            else -> {
                // no-op
            }
        }
    }
}
