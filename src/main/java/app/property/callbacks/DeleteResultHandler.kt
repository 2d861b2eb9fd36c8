/*
 * Turns each delete-property Resource into UI feedback: a spinner while loading, a toast with the
 * outcome, and on success a return to the home destination. A null state matches no branch and is
 * ignored.
 */
package app.property.callbacks

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertySettingsFragment
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource

/**
 * Handles property delete result.
 */
class DeleteResultHandler(
    private val fragment: PropertySettingsFragment
) : Function1<Resource<Unit>?, Unit> {

    override fun invoke(state: Resource<Unit>?) {
        when (state?.status) {
            LoadState.LOADING -> {
                fragment.setLoadingVisible(true)
            }
            LoadState.ERROR -> {
                FragmentDialogs.showFormattedToast(
                    fragment, R.string.property_settings_delete_error,
                    arrayOf(state!!.message), 1
                )
                fragment.setLoadingVisible(false)
                // Resetting deleteResult to null after a finished request means any later
                // re-emission lands in the empty branch instead of repeating the toast.
                fragment.propertyViewModel.deleteResult.setValue(null)
            }
            LoadState.SUCCESS -> {
                FragmentDialogs.showFormattedToast(
                    fragment, R.string.property_settings_delete_success,
                    emptyArray<Any>(), 1
                )
                fragment.setLoadingVisible(false)
                fragment.propertyViewModel.deleteResult.setValue(null)
                fragment.mediaHelper.popBackStack(R.id.homeFragment, false)
            }
            else -> {}
        }
    }
}
