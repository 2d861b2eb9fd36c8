/*
 * Updates the settings screen as a leave-property request progresses. The spinner shows only while
 * loading. Success toasts and pops back to the home screen, and an error toasts the request's
 * message.
 */
package app.property.callbacks

import android.widget.Toast
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertySettingsFragment

class LeaveResultHandler(private val fragment: PropertySettingsFragment) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        val res = response as Resource<*>?
        val isLoading = res?.status == LoadState.LOADING
        // Runs before the when, so every state other than loading, null included, hides the
        // spinner.
        fragment.setLoadingVisible(isLoading)
        when (res?.status) {
            LoadState.SUCCESS -> {
                FragmentDialogs.showFormattedToast(fragment, R.string.property_settings_leave_success, arrayOf(), Toast.LENGTH_LONG)
                // Both success and error post null to memberRemoval after showing their toast;
                // loading and null leave it as it is.
                fragment.membersViewModel.memberRemoval.postValue(null)
                fragment.mediaHelper.popBackStack(R.id.homeFragment, false)
            }
            LoadState.ERROR -> {
                FragmentDialogs.showFormattedToast(fragment, R.string.property_settings_leave_error, arrayOf(res!!.message), Toast.LENGTH_LONG)
                fragment.membersViewModel.memberRemoval.postValue(null)
            }
            else -> {}
        }
    }
}
