/*
 * Drives the members section of the settings screen from a Resource of invitations. Loading shows
 * progress, success fills the adapter and hides progress, and error replaces the list with an
 * error text.
 */
package app.property.callbacks

import android.view.View
import app.model.page.DataListWrapper
import app.model3.PropertyInvitation
import com.pelrotix.halo.ui.property.PropertySettingsFragment
import app.util2.LoadState
import app.util2.Resource

/**
 * Handles members list state.
 */
class MembersStateCallback(
    private val fragment: PropertySettingsFragment
) : Function1<Resource<DataListWrapper<PropertyInvitation>>, Unit> {

    override fun invoke(state: Resource<DataListWrapper<PropertyInvitation>>) {
        when (state.status) {
            LoadState.LOADING -> {
                fragment.updateMembersVisibility(true)
            }
            LoadState.SUCCESS -> {
                val data = state.data
                // A success with no data leaves the progress state as it was, because visibility
                // is only reset after a list has been submitted.
                if (data != null) {
                    val wrapper = data
                    fragment.propertyMembersAdapter.submitList(wrapper.data)
                    fragment.updateMembersVisibility(false)
                }
            }
            LoadState.ERROR -> {
                // An error with no message shows an empty error text.
                val message = state.message ?: ""
                val binding = fragment.binding
                // The error path sets views directly instead of calling updateMembersVisibility,
                // hiding both the progress bar and the list.
                binding.pbMembers.setVisibility(View.GONE)
                binding.rvPeople.setVisibility(View.GONE)
                val tvError = binding.tvMembersError
                tvError.setText(message)
                tvError.setVisibility(View.VISIBLE)
            }
            else -> {}
        }
    }
}
