/*
 * Reacts to the member update result for PropertyMemberFragment. The loading view shows only for
 * LOADING, and an error shows its message and clears memberErrors. A success shows a toast, stores
 * the member's date range on the fragment, clears memberErrors and navigates up.
 */
package app.property.callbacks

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertyMemberFragment
import app.model3.PropertyInvitation
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource
import org.joda.time.DateTime

class MemberStateObserver(
    private val fragment: PropertyMemberFragment,
) : (Resource<PropertyInvitation>?) -> Unit {
    override fun invoke(result: Resource<PropertyInvitation>?) {
        val isLoading = result?.status == LoadState.LOADING
        PropertyMemberFragment.setLoadingVisible(fragment, isLoading)
        when (result?.status) {
            LoadState.ERROR -> {
                // The !! holds because a null result has a null status and falls into the empty
                // else branch.
                if (!result!!.message.isNullOrEmpty()) {
                    FragmentDialogs.showMessage(
                        fragment = fragment,
                        message = result.message,
                    )
                }
                fragment.viewModel.memberErrors.value = null
            }
            LoadState.SUCCESS -> {
                FragmentDialogs.showToast(
                    fragment,
                    R.string.property_member_update_success,
                )
                val startsAt = result!!.data?.enforcedAt ?: DateTime()
                fragment.startsAt = startsAt
                // With no dates at all, startsAt becomes now and endsAt becomes now plus one day.
                fragment.endsAt = result.data?.expiresAt ?: startsAt.plusDays(1)
                fragment.viewModel.memberErrors.value = null
                fragment.navController.value.navigateUp()
            }
            else -> {}
        }
    }
}
